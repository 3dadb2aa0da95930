package com.tallerex.quabevo.models

import android.os.Parcel
import android.os.Parcelable
import app.template.store.TemplateEffectManager
import java.io.Serializable

/**
 * One face of a template: faceImage is the template's own face picture (a file in the template's
 * folder), templateFaceID the id the fusion server knows it by, and userImage the path of the
 * user's face put in its place ("" while none is chosen). Passed between screens as Parcelable
 * and kept in TemplateMoreInfo as Serializable.
 */
data class FaceInfo(
    var faceId: String,
    var faceImage: String,
    var templateFaceID: String,
    var userImage: String
) : Parcelable, Serializable {

    /**
     * The template's face picture for this face; a bare faceImage when no template is given.
     */
    fun getOriginPath(template: QuabeVoTemplateModel?): String {
        if (template == null) return faceImage
        return TemplateEffectManager.resolveTemplateFile(faceImage, template)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(faceId)
        parcel.writeString(faceImage)
        parcel.writeString(templateFaceID)
        parcel.writeString(userImage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FaceInfo> {
        override fun createFromParcel(parcel: Parcel): FaceInfo {
            return FaceInfo(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<FaceInfo?> = arrayOfNulls(size)
    }
}
