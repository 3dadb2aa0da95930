/*
 * Turns a server avatar pack into purchase-screen text and looks up a style's display name by id
 * and language.
 */
package app.avatar.pack2

import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.AvatarPack
import com.tallerex.quabevo.models.AvatarPurchasePack
import com.tallerex.quabevo.models.AvatarStyleName

object AvatarPackMapper {
    @JvmField
    val STYLE_IDS: List<String> = arrayListOf("100", "101", "102", "103", "104", "105",
        "106", "107", "2000", "2001", "2002", "2003", "2004", "2005", "2006", "2007",
        "108", "109")

    /**
     * A null pack gives zero counts and id 0; for example, per_count 10 and style_count 8 give a
     * title formatted with 80 and a description formatted with 8 then 10.
     */
    fun toPurchasePack(pack: AvatarPack?): AvatarPurchasePack {
        val perCount = (pack?.per_count ?: 0)
        val styleCount = (pack?.style_count ?: 0)
        val total = perCount * styleCount
        val title = CommonApplication.appContext.getString(R.string.avatar_pack_title_1, total)
        val des = CommonApplication.appContext.getString(R.string.avatar_pack_des_1, styleCount, perCount)
        return AvatarPurchasePack(title, des, pack?.id ?: 0)
    }

    fun getStyleName(styleId: Int, list: MutableList<AvatarStyleName>?, lang: Int): String {
        if (null == list) return ""
        // Uses the first entry whose id matches, and returns an empty string when the list is
        // null, no id matches or getName gives null.
        return list.find { it.id == styleId }?.getName(lang) ?: ""
    }
}
