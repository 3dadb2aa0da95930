/*
 * Two playback states, IDLE and PLAYING, with no other data.
 */
package app.picker.ui

enum class PlayState {
    IDLE, PLAYING
}
