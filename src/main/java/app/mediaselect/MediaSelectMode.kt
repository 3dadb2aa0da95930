/*
 * Picker selection modes; fromIndex maps ordinals back, so their order matters.
 */
package app.mediaselect

enum class MediaSelectMode {
    MATTING_PIC,
    SINGLE_PIC,
    SINGLE_VIDEO,
    SINGLE_MEDIA,
    MULTI_PIC,
    MULTI_MEDIA,
    MULTI_PIC_FOR_AVATAR;
}
