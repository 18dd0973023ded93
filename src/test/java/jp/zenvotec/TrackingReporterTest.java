/*
 * Checks that TrackingReporter reports nothing while no activity is set, and that after
 * setMainActivity a report reaches the conversion reporter. That reporter's log line joins the
 * conversion id, label, value and repeatable flag.
 */
package jp.zenvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackingReporterTest {

    @Test
    public void reportSendsNothingUntilAnActivityIsSet() {
        TrackingReporter reporter = new TrackingReporter();
        reporter.setConversionId("987");
        reporter.report("signup", "1");
        assertTrue(ShadowLog.getLogsForTag("AdWordsConversion").isEmpty());
        reporter.setMainActivity(Robolectric.buildActivity(Activity.class).get());
        reporter.report("signup", "1");
        // The trailing true shows the report is sent as repeatable.
        assertEquals("987 signup 1 true", ShadowLog.getLogsForTag("AdWordsConversion").get(0).msg);
    }
}
