/*
 * Holds one template's material settings, serializable so it can be passed as a single object, and
 * picks the placeholder text that matches the device's default locale.
 */
package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

data class TemplateMaterial(
    var aspectHeight: Int,
    var aspectWidth: Int,
    var chinesePlaceholder: String,
    var englishPlaceholder: String,
    var japanesePlaceholder: String,
    var traditionalPlaceholder: String,
    var renderMapKey: String,
    var volumeMapKey: String,
    var duration: Float,
    var userInputType: Int,
    var inputPath:String="",
    var isClearColorHave:Boolean=false,
    var isCutout:Boolean=false,
    var qjPath:String="",
    var bgPath:String="",
    var isPositionAdjustment:Boolean=false,
    var maxSize:Int=0,
    var maxLine:Int=0,
    var audioValue:Int=0,
    var preProcessMode: Int=0,
    var cutoutAlignMode:Int=0,
): Serializable {

    fun getPlaceHolder(): String {
        // Locale.toString() gives forms like zh_CN_#Hans, so lowercasing lets the script checks
        // below match hans or hant.
        val locale: String = Locale.getDefault().toString().lowercase(Locale.getDefault())

        if (locale.contains("zh") && locale.contains("hans")) {
            return chinesePlaceholder
        } else if (locale.contains("zh") && locale.contains("hant")) {
            return traditionalPlaceholder
        } else if (locale.contains("zh")) {
            return chinesePlaceholder
        } else if (locale.startsWith("ja") && japanesePlaceholder.isNotEmpty()) {
            return japanesePlaceholder
        } else {
            return englishPlaceholder

        }
    }
}
