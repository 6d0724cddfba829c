// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): its logger, silent unless
// AutoSizeConfig.setLog(true).
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    private static boolean debug;

    private AutoSizeLog() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void d(String message) {
        if (debug) {
            Log.d("AndroidAutoSize", message);
        }
    }
}
