/*
 * Two recorder modes, NORMAL and RECORDING, with no extra data.
 */
package app.picker.ui

/**
 * 录像器，录像模式状态
 */
enum class RecordMode {
    NORMAL, RECORDING
}
