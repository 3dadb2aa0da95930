/*
 * Runnable that makes the held view clickable again when it runs.
 */
package app.dialog

import android.view.View

class ReenableClickTask30(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
