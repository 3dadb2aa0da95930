package com.tallerex.quabevo.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Locale

/**
 * A template category tab. A category is shown only in the countries listed in regions. Pages
 * keep it in their saved state, hence Parcelable.
 */
data class CategoryModel(
    var cname: String? = "",
    var cname_chs: String? = "",
    var cname_cht: String? = "",
    var cname_kr: String? = "",
    var cname_jp: String? = "",
    var id: Int = 0,
    var sort: Int = 0,
    var update_time: Long = 0L,
    var regions: List<String> = ArrayList()
) : Parcelable, Serializable {

    /**
     * The tab title for the device locale; an empty localized name falls back to cname.
     */
    val textInternational: String
        get() {
            val languageCode = Locale.getDefault().toString().lowercase(Locale.ROOT)
            return when {
                (languageCode.contains("zh") && languageCode.contains("hans")) -> cname_chs ?: cname ?: ""
                (languageCode.contains("zh") && languageCode.contains("hant")) -> cname_cht ?: cname ?: ""
                languageCode.contains("zh") -> cname_chs ?: cname ?: ""
                languageCode.contains("kr") -> cname_kr ?: cname ?: ""
                languageCode.contains("jp") -> cname_jp ?: cname ?: ""
                else -> cname ?: ""
            }.takeIf { it.isNotEmpty() } ?: cname ?: ""
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cname)
        parcel.writeString(cname_chs)
        parcel.writeString(cname_cht)
        parcel.writeString(cname_kr)
        parcel.writeString(cname_jp)
        parcel.writeInt(id)
        parcel.writeInt(sort)
        parcel.writeLong(update_time)
        parcel.writeStringList(regions)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        /** The server's id of the recommended category, whose list comes from the recommend API. */
        const val RECOMMEND_ID = 0

        /** The id of the favorites category, whose list comes from the local database. */
        const val FAVORITE_ID = -1

        fun isRecommend(id: Int): Boolean = id == RECOMMEND_ID

        fun isFavorite(id: Int): Boolean = id == FAVORITE_ID

        override fun createFromParcel(parcel: Parcel): CategoryModel {
            return CategoryModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.createStringArrayList() ?: ArrayList()
            )
        }

        override fun newArray(size: Int): Array<CategoryModel?> = arrayOfNulls(size)
    }
}
