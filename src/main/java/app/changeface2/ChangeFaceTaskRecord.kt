/*
 * Serializable task record: id, template, face image path and a nullable result path.
 */
package app.changeface2

import com.tallerex.quabevo.models.QuabeVoTemplateModel

import java.io.Serializable

data class ChangeFaceTaskRecord(
        var id: String, var template: QuabeVoTemplateModel, val facePath: String, var resultPath: String?
) : Serializable
