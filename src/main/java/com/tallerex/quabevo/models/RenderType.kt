package com.tallerex.quabevo.models

/**
 * value is the template's userInputType code: 0 text, 1 image, 2 video, 100 video or image,
 * 1000 recorded video.
 */
enum class RenderType(val value: Int) {
    TEXT(0),
    IMAGE(1),
    VIDEO(2),
    VIDEO_OR_IMAGE(100),
    RECORD_VIDEO(1000)
}
