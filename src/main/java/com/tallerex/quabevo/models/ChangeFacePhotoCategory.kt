/*
 * Describes a photo category with localized names, child categories, a width and a height, and can
 * be passed as Serializable or Parcelable. The Parcel constructor reads fields in the exact order
 * writeToParcel writes them. getName chooses a name from the default locale and falls back to
 * cname.
 */
package com.tallerex.quabevo.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Locale

data class ChangeFacePhotoCategory(
    var id: String,
    var cname_chs: String,
    var cname: String? = "",
    var cname_cht: String? = "",
    var cname_kr: String? = "",
    var cname_jp: String? = "",
    var child_cates: List<SubChangeFacePhotoCategory>,
    var width: Int,
    var height: Int
) : Serializable , Parcelable{
    /**
     * Reads must follow the writeToParcel order: id, cname_chs, four nullable names, width,
     * height. A null id or cname_chs becomes empty, and child_cates is not in the parcel, so it
     * starts as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<SubChangeFacePhotoCategory>(),
        parcel.readInt(),
        parcel.readInt()
    )



    fun getName(): String {
        // Lowercasing with Locale.ROOT avoids locale-specific case rules; for example zh_TW_#Hant
        // becomes zh_tw_#hant and takes the second branch.
        val languageCode: String = Locale.getDefault().toString().lowercase(Locale.ROOT)

        return when {
            languageCode.contains("zh") && languageCode.contains("hans") -> {
                // Simplified Chinese
                cname_chs ?: cname ?: ""
            }
            languageCode.contains("zh") && languageCode.contains("hant") -> {
                // Traditional Chinese
                cname_cht ?: cname ?: ""
            }
            languageCode.contains("zh") -> {
                // Assume Simplified Chinese if the language code just includes "zh"
                cname_chs ?: cname ?: ""
            }
            // Region match, as in ko_kr, and likewise ja_jp below.
            languageCode.contains("kr") -> {
                cname_kr ?: cname ?: ""
            }
            languageCode.contains("jp") -> {
                cname_jp ?: cname ?: ""
            }
            else -> {
                cname ?: ""
            }
        }.let {
            // An empty localized name, such as the default "", falls back to cname.
            if(it.isEmpty()){
                cname ?: ""
            }else it
        }
    }

    // Parcelable.Creator interface implementation
    companion object CREATOR : Parcelable.Creator<ChangeFacePhotoCategory> {
        override fun createFromParcel(parcel: Parcel): ChangeFacePhotoCategory {
            return ChangeFacePhotoCategory(parcel)
        }

        override fun newArray(size: Int): Array<ChangeFacePhotoCategory?> {
            return arrayOfNulls(size)
        }
    }

    // Parcelable interface implementation
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cname_chs)
        parcel.writeString(cname)
        parcel.writeString(cname_cht)
        parcel.writeString(cname_kr)
        parcel.writeString(cname_jp)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }
}
