/*
 * Converts TemplateMoreInfo to and from JSON with a fresh Gson per call; malformed input makes
 * fromJson throw JsonSyntaxException.
 */
package app.json

import com.google.gson.Gson
import com.tallerex.quabevo.models.TemplateMoreInfo

/**
 * Template more info JSON helper.
 */
class TemplateMoreInfoJson {
    fun fromJson(json: String?): TemplateMoreInfo? {
        return Gson().fromJson(json, TemplateMoreInfo::class.java)
    }

    fun toJson(info: TemplateMoreInfo?): String? {
        return Gson().toJson(info)
    }
}
