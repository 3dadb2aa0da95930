/*
 * Maps an integer code, compared against each mode's ordinal, back to a MediaSelectMode. Any code
 * matching none of the six listed ordinals, such as -1, falls back to SINGLE_PIC.
 */
package app.portray.select

import app.mediaselect.MediaSelectMode

fun toMediaType(code: Int): MediaSelectMode {
    return when (code) {
        MediaSelectMode.MATTING_PIC.ordinal -> MediaSelectMode.MATTING_PIC
        MediaSelectMode.SINGLE_PIC.ordinal -> MediaSelectMode.SINGLE_PIC
        MediaSelectMode.SINGLE_VIDEO.ordinal -> MediaSelectMode.SINGLE_VIDEO
        MediaSelectMode.MULTI_PIC.ordinal -> MediaSelectMode.MULTI_PIC
        MediaSelectMode.SINGLE_MEDIA.ordinal -> MediaSelectMode.SINGLE_MEDIA
        MediaSelectMode.MULTI_MEDIA.ordinal -> MediaSelectMode.MULTI_MEDIA
        else -> MediaSelectMode.SINGLE_PIC
    }
}
