package app.common.core.util.crash

import android.content.Context
import android.os.Looper

/**
 * Catches the exceptions no code caught. One thrown on a worker thread ends only that thread and
 * is handed to [CrashCallback.onCrash], so the app keeps running. One thrown on the main thread
 * cannot be survived: the callback gets [CrashCallback.onError] and [CrashCallback.onFinish], then
 * the handler that was installed before (the system's) ends the app as usual.
 */
object CrashReporter {

    fun install(context: Context, callback: CrashCallback) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (thread === Looper.getMainLooper().thread) {
                try {
                    callback.onError(throwable)
                    callback.onFinish()
                } finally {
                    previous?.uncaughtException(thread, throwable)
                }
            } else {
                callback.onCrash(thread, throwable)
            }
        }
    }
}
