/*
 * Wraps an order identifier string for Parcel and kotlinx serialization use. writeToParcel stores
 * just the string, and CREATOR rebuilds the wrapper from it, so the two must stay in step.
 */
package com.yandex.pay

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Order identifier.
 */
@Serializable
public class OrderId(val value: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    @SuppressLint("MissingSuperCall")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    internal companion object CREATOR: Parcelable.Creator<OrderId> {
        override fun createFromParcel(parcel: Parcel): OrderId {
            // Reading null here, such as from a parcel written by other code, throws a
            // NullPointerException through the !!.
            return OrderId(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OrderId?> = arrayOfNulls(size)
    }
}
