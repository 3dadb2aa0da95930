/*
 * Converts ActivityModel to and from JSON using a fresh Gson per call; parsing null returns null.
 */
package app.json

import com.google.gson.Gson
import com.tallerex.quabevo.models.ActivityModel

/**
 * Activity JSON helper.
 */
class ActivityJson {
    fun toJson(model: ActivityModel?): String? {
        return Gson().toJson(model)
    }

    fun fromJson(json: String?): ActivityModel? {
        return Gson().fromJson(json, ActivityModel::class.java)
    }
}
