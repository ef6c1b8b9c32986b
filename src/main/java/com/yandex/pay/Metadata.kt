/*
 * Wraps one service string so it can travel in a Parcel and through kotlinx serialization. Its
 * parcel form is only that string, so other types can embed it by calling writeToParcel and
 * createFromParcel directly.
 */
package com.yandex.pay

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Service data that is passed along with a payment result.
 */
@Serializable
public class Metadata(val value: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    @SuppressLint("MissingSuperCall")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    internal companion object CREATOR: Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            // The !! expects the non-null string that writeToParcel wrote, and it throws if the
            // parcel holds null at this position.
            return Metadata(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
    }
}
