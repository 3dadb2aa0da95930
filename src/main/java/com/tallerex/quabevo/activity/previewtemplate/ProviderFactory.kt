/*
 * Function object returning a new TemplateAdapter instance on every invoke.
 */
package com.tallerex.quabevo.activity.previewtemplate

import app.template.edit.adapter.TemplateAdapter

internal object ProviderFactory: () -> TemplateAdapter {
    override fun invoke(): TemplateAdapter {
        return TemplateAdapter()
    }
}
