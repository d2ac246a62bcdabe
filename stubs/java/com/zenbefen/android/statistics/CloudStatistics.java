// Stand-in for the cloud statistics service, which is outside this code: it records each event
// it is handed to the log (tag "CloudStatistics") and sends nothing.
package com.zenbefen.android.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CloudStatistics {

    public static void onEvent(Context context, String action, Map<String, String> record) {
        Log.i("CloudStatistics", action + " " + record);
    }
}
