/*
 * Music entry that travels between components as a Parcelable. The secondary constructor reads
 * fields back in exactly the order writeToParcel writes them, so both must change together.
 */
package com.tallerex.quabevo.models

import android.os.Parcel
import android.os.Parcelable

data class MusicFile(var path: String, var name: String?, var duration: Int?, var isVideoExtract: Boolean) :
    Parcelable {
    /**
     * Reading a null path yields an empty string. The stored flag is decoded as true for any
     * nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeValue(duration)
        // writeBoolean can be missing on older Android versions and throws there. The catch then
        // writes the same 1 or 0 int that readInt expects.
        try {
            parcel.writeBoolean(isVideoExtract)
        } catch (e: Throwable) {
            parcel.writeInt(if (isVideoExtract) 1 else 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicFile> {
        override fun createFromParcel(parcel: Parcel): MusicFile {
            return MusicFile(parcel)
        }

        override fun newArray(size: Int): Array<MusicFile?> {
            return arrayOfNulls(size)
        }
    }


}
