package app.common.core.util.crash

/**
 * What [CrashReporter] tells the app about uncaught exceptions.
 */
abstract class CrashCallback {
    /** The main thread threw [t]; the app is about to end. */
    abstract fun onError(t: Throwable)

    /** Called last, after [onError], just before the app ends. */
    abstract fun onFinish()

    /** Thread [t] other than the main one threw [e]; that thread has ended, the app goes on. */
    abstract fun onCrash(t: Thread?, e: Throwable)
}
