/*
 * Represents a three-part numeric version (major.minor.patch). It can be built from dotted text,
 * and versions are ordered part by part. It has a hand-written kotlinx.serialization serializer
 * that writes the three numbers as a structure: major, minor and patch at element indices 0, 1 and
 * 2. Reading requires all three elements. toString prints the same dotted form that the string
 * constructor reads, so a full three-part version survives a round trip through text.
 */
package app.update

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = AppVersion.AppVersionSerializer::class)
class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
) {
    constructor(string: String) : this(
        major = string.split(".").getOrNull(0)?.toInt() ?: 0,
        minor = string.split(".").getOrNull(1)?.toInt() ?: 0,
        patch = string.split(".").getOrNull(2)?.toInt() ?: 0,
    )

    /**
     * Compares major, then minor, then patch, each numerically, so 1.10.0 is greater than 1.9.5
     * because minor 10 beats 9. This operator backs the < checks in AppVersionStatus.
     */
    operator fun compareTo(other: AppVersion): Int {
        if (this.major != other.major) {
            return this.major.compareTo(other.major)
        }
        if (this.minor != other.minor) {
            return this.minor.compareTo(other.minor)
        }
        return this.patch.compareTo(other.patch)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppVersion) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        return true
    }

    /**
     * Combines the same three fields that equals checks, so equal versions get equal hashes.
     */
    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String = "$major.$minor.$patch"

    @OptIn(InternalSerializationApi::class)
    object AppVersionSerializer: GeneratedSerializer<AppVersion> {
        /**
         * The element order here fixes the indices 0 to 2 that deserialize and serialize use.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.valnodor.mobileapp.features.update.domain.AppVersion") {
                element<Int>("major")
                element<Int>("minor")
                element<Int>("patch")
            }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(Int.serializer(), Int.serializer(), Int.serializer())

        override fun deserialize(decoder: Decoder): AppVersion {
            val dec = decoder.beginStructure(descriptor)
            var major = 0
            var minor = 0
            var patch = 0
            // Bit mask of the elements that were present in the input
            var seen = 0
            while (true) {
                // Elements may arrive in any order, and each one sets its own bit in seen: major
                // 1, minor 2, patch 4.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    0 -> {
                        major = dec.decodeIntElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        minor = dec.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        patch = dec.decodeIntElement(descriptor, 2)
                        seen = seen or 4
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            dec.endStructure(descriptor)
            // A value of 7 means all three bits are set. Input with only major and minor leaves
            // seen at 3, so a missing-field exception is thrown instead of patch defaulting to 0.
            if ((seen and 7) != 7) {
                throwMissingFieldException(seen, 7, descriptor)
            }
            return AppVersion(major = major, minor = minor, patch = patch)
        }

        override fun serialize(encoder: Encoder, value: AppVersion) {
            val enc = encoder.beginStructure(descriptor)
            // All three elements are always written, which matches the all-required check on read.
            enc.encodeIntElement(descriptor, 0, value.major)
            enc.encodeIntElement(descriptor, 1, value.minor)
            enc.encodeIntElement(descriptor, 2, value.patch)
            enc.endStructure(descriptor)
        }
    }
}
