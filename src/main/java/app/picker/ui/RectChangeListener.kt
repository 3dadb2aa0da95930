/*
 * Callback receiving a rectangle's new left, top, right and bottom edges as integers.
 */
package app.picker.ui

interface RectChangeListener {

    fun onRectChanged(left: Int, top: Int, right: Int, bottom: Int)
}
