package com.tallerex.quabevo.activity.render

import d.a.w.a

/**
 * Passed as T's third argument in SubmitClickListener; its run does nothing.
 */
object EmptyRunnable : a {
    override fun run() {
        // empty
    }
}
