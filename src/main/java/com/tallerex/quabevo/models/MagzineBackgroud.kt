package com.tallerex.quabevo.models

import android.graphics.Point
import android.util.Size
import java.io.Serializable

/**
 * A magazine background of globalWidth x globalHeight pixels. The user's face goes into the
 * inner rectangle (innerX, innerY, innerWidth, innerHeight), given in the same pixels, with
 * corners rounded by cornerRadius dp.
 */
data class MagzineBackgroud(
    var backgroud_id: String = "",
    var bgUrl: String? = "",
    var vip: Int? = 0,
    var globalWidth: Int = 0,
    var globalHeight: Int = 0,
    var innerX: Int = 0,
    var innerY: Int = 0,
    var innerWidth: Int = 0,
    var innerHeight: Int = 0,
    var cornerRadius: Float = 0f
) : Serializable {

    /**
     * Maps the inner rectangle onto a view of width x height showing the whole background:
     * first is the offset (x start, y top), second the size. Null when either size is not
     * positive. For example a 1000 x 2000 background with inner (100, 200, 500, 500) shown at
     * 500 x 1000 gives offset (50, 100) and size 250 x 250.
     */
    fun getInnerImagePositionInfo(width: Int, height: Int): Pair<Point, Size>? {
        if (globalWidth <= 0 || globalHeight <= 0 || width <= 0 || height <= 0) return null
        val scaleX = width.toFloat() / globalWidth
        val scaleY = height.toFloat() / globalHeight
        val offset = Point((innerX * scaleX).toInt(), (innerY * scaleY).toInt())
        val size = Size((innerWidth * scaleX).toInt(), (innerHeight * scaleY).toInt())
        return Pair(offset, size)
    }
}
