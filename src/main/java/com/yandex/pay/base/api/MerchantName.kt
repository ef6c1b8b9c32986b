/*
 * Wraps a merchant name string as an inline value class that is written to a Parcel as a single
 * string. On reading, a null string makes the non-null assertion throw.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class MerchantName(val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<MerchantName> {
        override fun createFromParcel(parcel: Parcel): MerchantName =
            MerchantName(parcel.readString()!!)

        override fun newArray(size: Int): Array<MerchantName?> = arrayOfNulls(size)
    }
}
