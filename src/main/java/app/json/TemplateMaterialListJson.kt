/*
 * Converts TemplateMaterial lists to and from JSON, creating a new Gson for each call.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallerex.quabevo.models.TemplateMaterial

/**
 * Template material list JSON helper.
 */
class TemplateMaterialListJson {
    fun fromJson(json: String?): List<TemplateMaterial>? {
        val type = TemplateMaterialListType().type
        return Gson().fromJson(json, type)
    }

    fun toJson(list: List<TemplateMaterial>?): String? {
        return Gson().toJson(list)
    }

    /**
     * Subclassing TypeToken keeps the element type at runtime, so parsed items are
     * TemplateMaterial objects, not generic maps.
     */
    class TemplateMaterialListType : TypeToken<List<TemplateMaterial>>()
}
