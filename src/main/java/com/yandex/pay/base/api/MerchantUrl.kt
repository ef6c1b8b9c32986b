/*
 * Wraps a merchant URL string as an inline value class that parcels itself as one string. Reading
 * requires a non-null string; MerchantData writes this only after its presence flag.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class MerchantUrl(val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<MerchantUrl> {
        override fun createFromParcel(parcel: Parcel): MerchantUrl =
            MerchantUrl(parcel.readString()!!)

        override fun newArray(size: Int): Array<MerchantUrl?> = arrayOfNulls(size)
    }
}
