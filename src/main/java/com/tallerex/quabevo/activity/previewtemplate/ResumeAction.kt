/*
 * Function object; each invoke calls TemplateTaskManager.changeFaceCompleteState and returns
 * nothing.
 */
package com.tallerex.quabevo.activity.previewtemplate

import app.changeface2.TemplateTaskManager

internal object ResumeAction : () -> Unit {
    override fun invoke() {
        notifyResume()
    }

    private fun notifyResume() {
        TemplateTaskManager.changeFaceCompleteState()

    }
}
