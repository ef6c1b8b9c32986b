/*
 * Immutable parcelable camera position: a GeoCoordinate target plus zoom, azimuth and tilt floats.
 * writeToParcel writes the coordinate's own fields first, then the three floats, and CREATOR reads
 * them back in that exact order, handing the coordinate part to GeoCoordinate.CREATOR, so both
 * sides must change together. Equality and hashing cover all four fields.
 */
package com.valnodor.mobileapp.core.common_domain

import android.os.Parcel
import android.os.Parcelable

public class GeoCameraPosition(
    public val geoCoordinate: GeoCoordinate,
    public val zoom: Float,
    public val azimuth: Float,
    public val tilt: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        geoCoordinate.writeToParcel(parcel, flags)
        parcel.writeFloat(zoom)
        parcel.writeFloat(azimuth)
        parcel.writeFloat(tilt)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GeoCameraPosition) {
            return false
        }
        if (geoCoordinate != other.geoCoordinate) return false
        // Float.compareTo makes NaN equal to NaN and 0.0f unequal to -0.0f, matching
        // Float.hashCode, so equal objects keep equal hashes.
        if (zoom.compareTo(other.zoom) != 0) return false
        if (azimuth.compareTo(other.azimuth) != 0) return false
        if (tilt.compareTo(other.tilt) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = geoCoordinate.hashCode()
        result = 31 * result + zoom.hashCode()
        result = 31 * result + azimuth.hashCode()
        result = 31 * result + tilt.hashCode()
        return result
    }

    override fun toString(): String =
        "GeoCameraPosition(geoCoordinate=$geoCoordinate, zoom=$zoom, azimuth=$azimuth, tilt=$tilt)"

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GeoCameraPosition> =
            object : Parcelable.Creator<GeoCameraPosition> {
                // Named arguments are evaluated in the order written, so zoom, azimuth and tilt
                // are read in the order they were written.
                override fun createFromParcel(parcel: Parcel): GeoCameraPosition =
                    GeoCameraPosition(
                        geoCoordinate = GeoCoordinate.CREATOR.createFromParcel(parcel),
                        zoom = parcel.readFloat(),
                        azimuth = parcel.readFloat(),
                        tilt = parcel.readFloat()
                    )

                override fun newArray(size: Int): Array<GeoCameraPosition?> = arrayOfNulls(size)
            }
    }
}
