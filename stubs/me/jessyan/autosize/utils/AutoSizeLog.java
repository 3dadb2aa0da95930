// Replacement for the AndroidAutoSize library's logger (no registry serves the library).
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    private AutoSizeLog() {
    }

    public static void d(String message) {
        Log.d("AndroidAutoSize", message);
    }
}
