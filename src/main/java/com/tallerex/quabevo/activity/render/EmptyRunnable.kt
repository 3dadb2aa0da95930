/*
 * No-op RxJava Action, passed as the onComplete handler where completion needs nothing.
 */
package com.tallerex.quabevo.activity.render

import io.reactivex.functions.Action

object EmptyRunnable : Action {
    override fun run() {
        // empty
    }
}
