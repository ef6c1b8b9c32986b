/*
 * Holds impression, click and view tracking URL lists and carries them through a Parcel. Each
 * list, null included, is written as a string list and read back with createStringArrayList.
 */
package tech.belbedex.advertisingsdk.creative.domain.model

import android.os.Parcel
import android.os.Parcelable

class CreativeTrackingEntity(
    val impressionUrls: ArrayList<String>?,
    val clickUrls: ArrayList<String>?,
    val viewUrls: ArrayList<String>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(impressionUrls)
        parcel.writeStringList(clickUrls)
        parcel.writeStringList(viewUrls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreativeTrackingEntity> {
        override fun createFromParcel(parcel: Parcel): CreativeTrackingEntity {
            return CreativeTrackingEntity(parcel)
        }

        override fun newArray(size: Int): Array<CreativeTrackingEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must follow writeToParcel's order: impression, then click, then view URLs.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )
}
