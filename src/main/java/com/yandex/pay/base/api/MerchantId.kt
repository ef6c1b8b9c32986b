/*
 * Wraps a merchant id string as an inline value class that parcels itself as one string. Reading
 * back requires that string to be non-null, or the non-null assertion throws.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class MerchantId(val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<MerchantId> {
        override fun createFromParcel(parcel: Parcel): MerchantId =
            MerchantId(parcel.readString()!!)

        override fun newArray(size: Int): Array<MerchantId?> = arrayOfNulls(size)
    }
}
