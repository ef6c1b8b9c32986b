/*
 * Bundles a merchant's id, name and optional URL into one Parcelable so they can travel together
 * in a Parcel. Writing and reading must keep the same order: id, then name, then an int flag, with
 * the URL after the flag only when it is present.
 */
package com.yandex.pay.base.api

import android.os.Parcel
import android.os.Parcelable

data class MerchantData(
    val id: MerchantId,
    val name: MerchantName,
    val url: MerchantUrl?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        id.writeToParcel(dest, flags)
        name.writeToParcel(dest, flags)
        // A 0 flag marks a missing URL and createFromParcel then reads nothing more; a 1 flag
        // means the URL string follows.
        if (url == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            url.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MerchantData> {
        override fun createFromParcel(parcel: Parcel): MerchantData =
            MerchantData(
                id = MerchantId.CREATOR.createFromParcel(parcel),
                name = MerchantName.CREATOR.createFromParcel(parcel),
                url = if (parcel.readInt() == 0) {
                    null
                } else {
                    MerchantUrl.CREATOR.createFromParcel(parcel)
                },
            )

        override fun newArray(size: Int): Array<MerchantData?> = arrayOfNulls(size)
    }
}
