/*
 * Lets kotlinx.serialization store a Compose Color as a single long.
 */
package catalog2

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Keeps a Compose colour as its packed value. */
object ColorSerializer : KSerializer<Color> {
    override val descriptor = PrimitiveSerialDescriptor("catalog2.Color", PrimitiveKind.LONG)

    /**
     * The packed ULong is converted to Long bit for bit, so a colour with the top bit set is
     * written as a negative number but still round-trips unchanged.
     */
    override fun serialize(encoder: Encoder, value: Color) = encoder.encodeLong(value.value.toLong())

    /**
     * Reverses serialize: the long is reinterpreted as a ULong and wrapped back into a Color.
     */
    override fun deserialize(decoder: Decoder): Color = Color(decoder.decodeLong().toULong())
}
