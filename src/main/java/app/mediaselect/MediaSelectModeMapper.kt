package app.mediaselect

/**
 * Maps an index to the mode with that ordinal: 0 gives MATTING_PIC and 3 gives SINGLE_MEDIA. Any
 * index outside 0 to 6, such as -1 or 7, gives SINGLE_PIC.
 */
fun fromIndex(index: Int): MediaSelectMode {
    return when (index) {
        MediaSelectMode.MATTING_PIC.ordinal -> MediaSelectMode.MATTING_PIC
        MediaSelectMode.SINGLE_PIC.ordinal -> MediaSelectMode.SINGLE_PIC
        MediaSelectMode.SINGLE_VIDEO.ordinal -> MediaSelectMode.SINGLE_VIDEO
        MediaSelectMode.MULTI_PIC.ordinal -> MediaSelectMode.MULTI_PIC
        MediaSelectMode.SINGLE_MEDIA.ordinal -> MediaSelectMode.SINGLE_MEDIA
        MediaSelectMode.MULTI_MEDIA.ordinal -> MediaSelectMode.MULTI_MEDIA
        MediaSelectMode.MULTI_PIC_FOR_AVATAR.ordinal -> MediaSelectMode.MULTI_PIC_FOR_AVATAR
        else -> MediaSelectMode.SINGLE_PIC
    }
}
