/*
 * Holds an operation's success flag, its payload and a response code that defaults to 0.
 */
package app.billing

data class EventResult<out RESULT, out DATA>(
    val result: RESULT,
    val data: DATA,
    val code: Int? = 0)
