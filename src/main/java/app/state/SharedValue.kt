/*
 * Holds a single process-wide mutable integer in a singleton, starting at zero.
 */
package app.state

object SharedValue {
    var value: Int = 0
}
