/*
 * Wraps a token string as a public inline value class that is written to a Parcel as a single
 * string. createFromParcel expects that string to be present, and a null read makes the non-null
 * assertion throw.
 */
package com.yandex.pay.core.models

import android.os.Parcel
import android.os.Parcelable

@JvmInline
public value class ShortPersonalizationToken(public val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(value)
    }

    public companion object CREATOR : Parcelable.Creator<ShortPersonalizationToken> {
        override fun createFromParcel(parcel: Parcel): ShortPersonalizationToken =
            ShortPersonalizationToken(parcel.readString()!!)

        override fun newArray(size: Int): Array<ShortPersonalizationToken?> = arrayOfNulls(size)
    }
}
