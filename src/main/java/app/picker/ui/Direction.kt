/*
 * Enum with two direction values, IN and OUT, and no other data.
 */
package app.picker.ui

enum class Direction {
    IN, OUT
}
