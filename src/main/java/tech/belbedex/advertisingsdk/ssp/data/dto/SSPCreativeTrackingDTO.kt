/*
 * Gson-mapped DTO holding three nullable string lists (impression, view, click) that also
 * implements Parcelable by hand.
 */
package tech.belbedex.advertisingsdk.ssp.data.dto

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import com.google.gson.annotations.SerializedName

data class SSPCreativeTrackingDTO(
    @SerializedName(value = "impression") private val imp: List<String>?,
    @SerializedName(value = "view") private val view: List<String>?,
    @SerializedName(value = "click") private val click: List<String>?

) : Parcelable {

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel: imp, view, click; a null list is written as a marker and
     * read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(imp)
        out.writeStringList(view)
        out.writeStringList(click)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SSPCreativeTrackingDTO> = object : Parcelable.Creator<SSPCreativeTrackingDTO> {
            override fun createFromParcel(parcel: Parcel): SSPCreativeTrackingDTO {
                return SSPCreativeTrackingDTO(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
                )
            }

            // Used by Parcel to create typed arrays; entries start null.
            override fun newArray(size: Int): Array<SSPCreativeTrackingDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
