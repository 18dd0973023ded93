/*
 * Stand-in for the AdWords conversion reporter, an ad service that no registry here serves.
 * It sends nothing: it logs what it is given.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean repeatable) {
        Log.i("AdWordsConversion", conversionId + " " + label + " " + value + " " + repeatable);
    }
}
