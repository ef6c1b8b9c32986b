/*
 * Serializes a kotlinx-datetime UtcOffset as a plain string such as "+02:00". It parses the string
 * back with java.time.ZoneOffset.of, which also accepts forms like "Z" or "+2".
 */
package time.serializer

import kotlinx.datetime.DateTimeFormatException
import kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.DateTimeException
import java.time.ZoneOffset

object UtcOffsetSerializer : KSerializer<UtcOffset> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("UtcOffset", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UtcOffset {
        return try {
            UtcOffset(ZoneOffset.of(decoder.decodeString()))
        } catch (e: DateTimeException) {
            throw DateTimeFormatException(e)
        }
    }

    override fun serialize(encoder: Encoder, value: UtcOffset) {
        encoder.encodeString(value.toString())
    }
}
