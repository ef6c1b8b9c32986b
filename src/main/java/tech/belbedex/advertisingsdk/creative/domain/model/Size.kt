/*
 * Width-by-height pair that is parcelled as two ints, width first, then height.
 */
package tech.belbedex.advertisingsdk.creative.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Size(val width: Int, val height: Int) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size {
            return Size(parcel)
        }

        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Two sizes are equal only when both width and height match.
     */
    override fun equals(other: Any?): Boolean {
        return if(this === other) {
            true
        } else if(other !is Size) {
            false
        } else if(width != other.width) {
            false
        } else {
            height == other.height
        }
    }

    override fun hashCode(): Int {
        // Combines the dimensions as 31 * width + height, so Size(2, 3) hashes to 65.
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    /**
     * Renders as width, then "x", then height, so Size(320, 50) prints as 320x50.
     */
    override fun toString() = "${width}x${height}"
}
