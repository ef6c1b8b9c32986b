/*
 * Writes kotlinx.serialization values to a BufferedByteOutput as little-endian bytes, in the
 * layout that BinaryDecoder reads back. Each structure element is written as its property name
 * followed by its value, and endStructure closes the structure with an empty string. Null is a
 * single zero byte. A present nullable value is a one byte followed by the value.
 */
package app.binary

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

internal class BinaryEncoder(
    private val output: BufferedByteOutput
) : AbstractEncoder() {
    @OptIn(ExperimentalSerializationApi::class)
    override val serializersModule: SerializersModule = EmptySerializersModule

    override fun encodeInt(value: Int) =
        output.writeInt(value)

    override fun encodeString(value: String) =
        output.writeString(value)

    override fun encodeBoolean(value: Boolean) =
        encodeByte((1.takeIf { value } ?: 0).toByte())

    override fun encodeNotNullMark() =
        encodeByte(1)

    override fun encodeNull() =
        encodeByte(0)

    override fun encodeByte(value: Byte) =
        output.writeByte(value)

    /**
     * The UTF-16 code unit is written as two bytes, low byte first. For example, 'A' (0x41)
     * becomes 41 00.
     */
    override fun encodeChar(value: Char) {
        val value = value.code.toShort()

        encodeByte(value.toByte())
        encodeByte((value.toUInt() shr Byte.SIZE_BITS).toByte())
    }

    /**
     * Returning true makes AbstractEncoder go on to write the element's value after its name.
     */
    override fun encodeElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Boolean {
        encodeString(
            descriptor.getElementName(index),
        )
        return true
    }

    override fun encodeEnum(
        enumDescriptor: SerialDescriptor,
        index: Int,
    ) =
        encodeInt(index)

    /**
     * The low 32 bits are written before the high 32 bits. For example, 1.0 (raw bits
     * 0x3FF0000000000000) becomes 00 00 00 00 00 00 F0 3F.
     */
    override fun encodeDouble(value: Double) {
        val value = value.toRawBits()

        output.writeInt(value.toInt())
        output.writeInt((value shr Int.SIZE_BITS).toInt())
    }

    override fun encodeShort(value: Short) {
        encodeByte(value.toByte())
        encodeByte((value.toUInt() shr Byte.SIZE_BITS).toByte())
    }

    override fun encodeLong(value: Long) {
        encodeInt(value.toInt())
        encodeInt((value shr Int.SIZE_BITS).toInt())
    }

    override fun encodeFloat(value: Float) =
        encodeInt(
            value.toRawBits(),
        )

    /**
     * The zero-length name is the end marker that decodeElementIndex turns into DECODE_DONE.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
        encodeString("")
    }
}
