/*
 * Latitude and longitude pair that can travel in a Parcel or through kotlinx.serialization. The
 * parcel holds lat then lng as two doubles, and CREATOR reads them back in that same order;
 * GeoCameraPosition embeds this layout inside its own. Equality compares each double with
 * compareTo.
 */
package com.valnodor.mobileapp.core.common_domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public class GeoCoordinate(
    public val lat: Double,
    public val lng: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GeoCoordinate) {
            return false
        }
        // compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which is
        // consistent with Double.hashCode below.
        if (lat.compareTo(other.lat) != 0) {
            return false
        }
        if (lng.compareTo(other.lng) != 0) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = 31 * result + lng.hashCode()
        return result
    }

    override fun toString(): String = "GeoCoordinate(lat=$lat, lng=$lng)"

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GeoCoordinate> =
            object : Parcelable.Creator<GeoCoordinate> {
                override fun createFromParcel(parcel: Parcel): GeoCoordinate =
                    GeoCoordinate(lat = parcel.readDouble(), lng = parcel.readDouble())

                override fun newArray(size: Int): Array<GeoCoordinate?> = arrayOfNulls(size)
            }

        /**
         * Represents Moscow position
         */
        @JvmField
        public val defaultCoordinate: GeoCoordinate = GeoCoordinate(
            lat = 55.751574,
            lng = 37.573856
        )
    }
}
