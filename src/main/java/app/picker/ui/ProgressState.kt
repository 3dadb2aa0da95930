/*
 * Three progress stages a UI mode can take: idle, in progress, complete.
 */
package app.picker.ui

enum class ProgressState {
    IDLE, PROGRESS, COMPLETE
}
