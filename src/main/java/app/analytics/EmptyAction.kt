/*
 * Holds a no-op function that callers can run when nothing should happen.
 */
package app.analytics

object EmptyAction {
    fun doNothing() {}
}
