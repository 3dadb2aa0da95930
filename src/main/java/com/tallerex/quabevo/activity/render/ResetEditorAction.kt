/*
 * Dialog callback that reloads the activity's template model when invoked.
 */
package com.tallerex.quabevo.activity.render


class ResetEditorAction(private val activity: RenderActivity) : Function0<Unit> {
    override fun invoke() {
        activity.reloadTemplateModel()
    }
}
