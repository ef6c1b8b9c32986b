/*
 * Pairs the running app version with optional hard and soft minimum versions and their texts, and
 * derives which kind of update, if any, is required. The updateRequirement parameter defaults to a
 * value computed from the versions, and the custom serializer builds on that default. On write,
 * the serializer leaves the field out when it equals the computed value. On read, when the field
 * is absent, the serializer lets the constructor recompute it. The first five elements must be
 * present in the serialized form even when their values are null. Equality, hashing and toString
 * cover only those five properties, not updateRequirement.
 */
package app.update

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

/**
 * Holds the current version of the app together with the update version limits
 * @property currentVersion The current version
 * @property hardVersion If present, a current version below it requires a hard update
 * @property softVersion If present, a current version below it (and not below the hard version) requires a soft update
 * @property updateRequirement Automatically calculated based on current version and hard and soft version limits
 */
@Serializable(with = AppVersionStatus.AppVersionStatusSerializer::class)
class AppVersionStatus(
    val currentVersion: AppVersion,
    val hardVersion: AppVersion?,
    val softVersion: AppVersion?,
    val hardUpdateText: String?,
    val softUpdateText: String?,
    val updateRequirement: UpdateRequirement =
        when {
            /**
             * Hard is tested first, so a version below both limits counts as Hard. With current
             * 1.2.0, hard 1.3.0 and soft 2.0.0 this yields Hard, while current 1.5.0 falls through
             * to Soft. A null limit never triggers its branch.
             */
            hardVersion != null && currentVersion < hardVersion -> UpdateRequirement.Hard
            softVersion != null && currentVersion < softVersion -> UpdateRequirement.Soft
            else -> UpdateRequirement.None
        }
) {
    @OptIn(InternalSerializationApi::class)
    object AppVersionStatusSerializer: GeneratedSerializer<AppVersionStatus> {
        /**
         * The element order sets the indices 0 to 5 used by deserialize and serialize. Only
         * updateRequirement is marked optional, so a format may leave it out.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.valnodor.mobileapp.features.update.domain.AppVersionStatus") {
                element("currentVersion", AppVersion.AppVersionSerializer.descriptor)
                // The version limits use the nullable form of the AppVersion descriptor, so an
                // explicit null is accepted for them.
                element("hardVersion", AppVersion.AppVersionSerializer.nullable.descriptor)
                element("softVersion", AppVersion.AppVersionSerializer.nullable.descriptor)
                element<String?>("hardUpdateText")
                element<String?>("softUpdateText")
                element<UpdateRequirement>("updateRequirement", isOptional = true)
            }

        /**
         * Serializers are listed in the same index order as the descriptor elements.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                AppVersion.AppVersionSerializer,
                AppVersion.AppVersionSerializer.nullable,
                AppVersion.AppVersionSerializer.nullable,
                String.serializer().nullable,
                String.serializer().nullable,
                serializer<UpdateRequirement>(),
            )

        override fun deserialize(decoder: Decoder): AppVersionStatus {
            val dec = decoder.beginStructure(descriptor)
            // Every local starts as null. For the nullable elements, a null local cannot tell an
            // absent element from an explicit null, so presence is tracked in the seen mask
            // instead.
            var currentVersion: AppVersion? = null
            var hardVersion: AppVersion? = null
            var softVersion: AppVersion? = null
            var hardUpdateText: String? = null
            var softUpdateText: String? = null
            var updateRequirement: UpdateRequirement? = null
            // Bit mask of the elements that were present in the input
            var seen = 0
            while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    0 -> {
                        currentVersion = dec.decodeSerializableElement(descriptor, 0, AppVersion.AppVersionSerializer, currentVersion)
                        seen = seen or 1
                    }
                    1 -> {
                        hardVersion = dec.decodeNullableSerializableElement(descriptor, 1, AppVersion.AppVersionSerializer, hardVersion)
                        seen = seen or 2
                    }
                    2 -> {
                        softVersion = dec.decodeNullableSerializableElement(descriptor, 2, AppVersion.AppVersionSerializer, softVersion)
                        seen = seen or 4
                    }
                    3 -> {
                        hardUpdateText = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), hardUpdateText)
                        seen = seen or 8
                    }
                    4 -> {
                        softUpdateText = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), softUpdateText)
                        seen = seen or 0x10
                    }
                    5 -> {
                        // Decoding this element sets bit 0x20, but that bit is never required.
                        // Below, only whether updateRequirement is still null decides which
                        // constructor call runs.
                        updateRequirement = dec.decodeSerializableElement(descriptor, 5, serializer<UpdateRequirement>(), updateRequirement)
                        seen = seen or 0x20
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            dec.endStructure(descriptor)
            // The first five elements are required
            if ((seen and 0x1f) != 0x1f) {
                // 0x1f covers the bits for elements 0 to 4. For example, input without
                // softUpdateText leaves seen and 0x1f at 0x0f, so this throws even if
                // updateRequirement was present.
                throwMissingFieldException(seen, 0x1f, descriptor)
            }

            // When the input had no updateRequirement, the argument is left out and the
            // constructor default recomputes it from the decoded versions. A value read from input
            // is kept as given, even if it disagrees with the versions. currentVersion is non-null
            // here because bit 1 was required and element 0 is decoded through a non-nullable
            // serializer.
            return if (updateRequirement == null) {
                AppVersionStatus(
                    currentVersion = currentVersion!!,
                    hardVersion = hardVersion,
                    softVersion = softVersion,
                    hardUpdateText = hardUpdateText,
                    softUpdateText = softUpdateText,
                )
            } else {
                AppVersionStatus(
                    currentVersion = currentVersion!!,
                    hardVersion = hardVersion,
                    softVersion = softVersion,
                    hardUpdateText = hardUpdateText,
                    softUpdateText = softUpdateText,
                    updateRequirement = updateRequirement,
                )
            }
        }

        override fun serialize(encoder: Encoder, value: AppVersionStatus) {
            val e = encoder.beginStructure(descriptor)
            e.encodeSerializableElement(descriptor, 0, AppVersion.AppVersionSerializer, value.currentVersion)
            e.encodeNullableSerializableElement(descriptor, 1, AppVersion.AppVersionSerializer, value.hardVersion)
            e.encodeNullableSerializableElement(descriptor, 2, AppVersion.AppVersionSerializer, value.softVersion)
            e.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.hardUpdateText)
            e.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.softUpdateText)
            // updateRequirement is written only when forced or when it differs from the computed default
            if (e.shouldEncodeElementDefault(descriptor, 5) ||
                value.updateRequirement !=
                if (value.hardVersion != null && value.currentVersion < value.hardVersion) UpdateRequirement.Hard
                else if (value.softVersion != null && value.currentVersion < value.softVersion) UpdateRequirement.Soft
                else UpdateRequirement.None
            ) {
                // Example: current 1.0.0 with hard 2.0.0 and updateRequirement Hard matches the
                // computed value, so it is skipped unless the format encodes defaults, and reading
                // then recomputes Hard. An explicit None with the same versions differs, so it is
                // written and read back as None. The condition repeats the constructor default's
                // logic, so the two must change together.
                e.encodeSerializableElement(descriptor, 5, serializer<UpdateRequirement>(), value.updateRequirement)
            }
            e.endStructure(descriptor)
        }
    }

    // updateRequirement is not compared, so two statuses that differ only in it are equal.
    // hashCode below leaves it out as well, which keeps the two consistent.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppVersionStatus) return false

        if (currentVersion != other.currentVersion) return false
        if (hardVersion != other.hardVersion) return false
        if (softVersion != other.softVersion) return false
        if (hardUpdateText != other.hardUpdateText) return false
        if (softUpdateText != other.softUpdateText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currentVersion.hashCode()
        result = 31 * result + (hardVersion?.hashCode() ?: 0)
        result = 31 * result + (softVersion?.hashCode() ?: 0)
        result = 31 * result + (hardUpdateText?.hashCode() ?: 0)
        result = 31 * result + (softUpdateText?.hashCode() ?: 0)
        return result
    }

    // Prints the five stored inputs; updateRequirement is not shown.
    override fun toString(): String {
        return "AppVersionStatus(currentVersion=$currentVersion, hardVersion=$hardVersion, softVersion=$softVersion, hardUpdateText=$hardUpdateText, softUpdateText=$softUpdateText)"
    }
}
