/*
 * Ad request parameters for one placement that can travel through an Android Parcel. writeToParcel
 * and the Parcel constructor handle fields in the same fixed order, and each nullable field except
 * currency is preceded by a 0/1 presence flag. Sizes use Size's own parcel format, and the random
 * id is not parcelled, so a restored query gets a new id.
 */
package tech.belbedex.advertisingsdk.creative.domain.model

import android.os.Parcel
import android.os.Parcelable
import value.MarkupType
import java.util.LinkedHashMap
import java.util.UUID

data class CreativeQuery(
    val placementId: String,
    val sizes: List<Size>,
    val markupType: MarkupType?,
    val floorPrice: Double?,
    val currency: String?,
    val customParams: LinkedHashMap<String, Any?>?
) : Parcelable {

    constructor(
        placementId: String,
        sizes: List<Size>
    ) : this(placementId, sizes, null, null, null, null)

    /**
     * Declared outside the primary constructor, so equals, hashCode, copy and toString ignore it;
     * every instance, copies included, draws a fresh UUID.
     */
    internal val id = UUID.randomUUID().toString()

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            mutableListOf<Size>().apply {
                repeat(it) {
                    add(Size.CREATOR.createFromParcel(parcel))
                }
            }
        },
        (if(parcel.readInt() != 0) MarkupType.valueOf(parcel.readString()!!) else null),
        parcel.readInt().let {
            if(it != 0) {
                parcel.readDouble()
            } else {
                null
            }
        },
        parcel.readString(),
        (if(parcel.readInt() != 0) {
            val size = parcel.readInt()
            // The entries are gathered and then copied into a LinkedHashMap; both maps keep
            // insertion order, so the written entry order survives.
            mutableMapOf<String, Any?>().apply {
                repeat(size) {
                    put(parcel.readString()!!, parcel.readValue(CreativeQuery::class.java.classLoader))
                }
            }.let {
                linkedMapOf<String, Any?>().apply {
                    putAll(it)
                }
            }
        } else {
            null
        }) as LinkedHashMap<String, Any?>?
    )

    /**
     * The write order must match the Parcel constructor's reads; for example, a null markupType
     * and a floorPrice of 2.5 write 0, then 1 and 2.5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placementId)
        parcel.writeInt(sizes.size)
        sizes.forEach {
            it.writeToParcel(parcel, flags)
        }
        markupType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        floorPrice?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // writeString carries null itself, so currency needs no presence flag.
        parcel.writeString(currency)
        customParams?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.entries.forEach { it2 ->
                parcel.writeString(it2.key)
                // writeValue accepts only types Parcel can marshal; on reading, readValue uses
                // this class's class loader.
                parcel.writeValue(it2.value)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreativeQuery> {
        override fun createFromParcel(parcel: Parcel): CreativeQuery {
            return CreativeQuery(parcel)
        }

        override fun newArray(size: Int): Array<CreativeQuery?> {
            return arrayOfNulls(size)
        }
    }
}
