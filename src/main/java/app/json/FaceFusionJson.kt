/*
 * Converts FaceFusionInfo to and from JSON with a fresh Gson each call; serializing null yields
 * the string "null".
 */
package app.json

import com.google.gson.Gson
import com.tallerex.quabevo.models.FaceFusionInfo

/**
 * Face fusion JSON helper.
 */
class FaceFusionJson {
    fun toJson(info: FaceFusionInfo?): String? {
        return Gson().toJson(info)
    }

    fun fromJson(json: String?): FaceFusionInfo? {
        return Gson().fromJson(json, FaceFusionInfo::class.java)
    }
}
