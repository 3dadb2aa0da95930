/*
 * Android logging wrapper: while the shared static silent flag is set, every method returns
 * without logging; otherwise it writes at debug, info or warn level, and the one-argument methods
 * use a fixed tag.
 */
package app.log;

import android.util.Log;

public class Logger {
    /**
     * A global switch set by callers; while true, all five methods log nothing.
     */
    public static boolean silent;

    public static void debug(String str, String str2) {
        if (silent) {
            return;
        }
        Log.d(str, str2);
    }

    public static void info(String str) {
        if (silent) {
            return;
        }
        Log.i("VideoEngine_android", str);
    }

    public static void infoTagged(String str, String str2) {
        if (silent) {
            return;
        }
        Log.i(str, str2);
    }

    public static void warn(String str) {
        if (silent) {
            return;
        }
        Log.w("VideoEngine_android", str);
    }

    public static void warnTagged(String str, String str2) {
        if (silent) {
            return;
        }
        Log.w(str, str2);
    }
}
