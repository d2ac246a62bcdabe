// Stand-in for the cloud statistics service, which is outside this code: it writes each record it
// is handed to the log (tag "CloudStatistics") and sends nothing.
package com.zenbefen.android.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class CloudStatistics {

    public static void onEvent(Context context, String action, String... fields) {
        Log.i("CloudStatistics", action + " " + Arrays.toString(fields));
    }
}
