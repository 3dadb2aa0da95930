/*
 * Names the two music editing panels the edit screen switches between.
 */
package app.music.edit

enum class EditTab {
    VOLUME,
    TRIM
}
