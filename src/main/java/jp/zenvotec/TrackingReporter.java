/*
 * Sends conversion reports to AdWords conversion tracking. A conversion ID and an Activity are
 * stored through setters first, and each report call then uses both.
 */
package jp.zenvotec;

import android.app.Activity;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

/**
 * コンバージョントラッキングをレポートする。
 *
 */
public class TrackingReporter
{
    /**
     * This stays null until setConversionId is called.
     */
    private String mConversionId;

    // Activityを保持する
    private Activity mainActivity;

    // Conversion IDを設定する。
    public void setConversionId(String _conversionId)
    {
        mConversionId = _conversionId;
    }

    // Activityを設定する。
    public void setMainActivity(Activity _mainActivity)
    {
        mainActivity = _mainActivity;
    }

    // コンバージョントラッキングレポートを送信する。
    public void report(String conversionLabel, String conversionValue)
    {
        // Without an Activity the report is dropped silently. setMainActivity must therefore be
        // called before report.
        if (mainActivity != null)
        {
            // The application context is passed instead of the Activity itself.
            AdWordsConversionReporter.reportWithConversionId(
                mainActivity.getApplicationContext(),
                mConversionId,
                conversionLabel,
                conversionValue,
                true
            );
        }
    }
}
