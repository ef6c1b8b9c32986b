/*
 * Carries an optional session id across Android parcels. The whole parcel form is one nullable
 * string, which writeToParcel writes and CREATOR reads back into a new instance.
 */
package com.yandex.pay

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

internal data class InternalSessionDependencies(
    val sessionId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    @SuppressLint("MissingSuperCall")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
    }

    internal companion object CREATOR : Parcelable.Creator<InternalSessionDependencies> {
        override fun createFromParcel(parcel: Parcel): InternalSessionDependencies {
            // No non-null assertion is needed because the field is nullable, so a null written by
            // writeToParcel comes back as null.
            return InternalSessionDependencies(parcel.readString())
        }

        override fun newArray(size: Int): Array<InternalSessionDependencies?> = arrayOfNulls(size)
    }
}
