/*
 * Serializable record of one task: its id, the chosen template and the file paths for the user
 * image, the mask and the image, with a result path that may still be null.
 */
package app.anime.task

import com.tallerex.quabevo.models.QuabeVoTemplateModel
import java.io.Serializable

data class AnimeAITaskRecord(
    var id: String,
    var template: QuabeVoTemplateModel,
    var userPath: String,
    var animeMaskPath: String,
    var animePath: String,
    var resultPath: String?
) : Serializable
