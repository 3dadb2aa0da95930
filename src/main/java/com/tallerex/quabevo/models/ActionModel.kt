package com.tallerex.quabevo.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * timeFraction is the action's time as a fraction of the slot's duration.
 */
data class ActionModel(
    var actionWord: String = "",
    var timeFraction: Float = 0f
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actionWord)
        dest.writeFloat(timeFraction)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActionModel> {
        override fun createFromParcel(source: Parcel): ActionModel =
            ActionModel(source.readString() ?: "", source.readFloat())

        override fun newArray(size: Int): Array<ActionModel?> = arrayOfNulls(size)
    }
}
