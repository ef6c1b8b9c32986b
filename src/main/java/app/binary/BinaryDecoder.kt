/*
 * Reads values for kotlinx.serialization from a little-endian byte stream, in the same layout that
 * BinaryEncoder writes. Multi-byte numbers are built from BufferedByteInput.readInt or from byte
 * pairs, lowest byte first. Strings are a four-byte byte count followed by UTF-8 bytes. A
 * structure is read as a run of element names, each looked up in the descriptor, until an empty
 * name ends it. The stream has no type tags, so calls must come in the same order the encoder
 * used.
 */
package app.binary

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

internal class BinaryDecoder(
    private val input: BufferedByteInput,
) : AbstractDecoder() {
    @OptIn(ExperimentalSerializationApi::class)
    override val serializersModule: SerializersModule = EmptySerializersModule

    /**
     * The low word is read first. Going through UInt stops a negative low word, such as
     * 0xFFFFFFFF, from sign-extending into the high 32 bits.
     */
    override fun decodeLong(): Long =
        (input.readInt().toUInt().toULong() or (input.readInt().toUInt().toULong() shl 32)).toLong()

    override fun decodeString(): String =
        input.readInt().let { bytesSize ->
            buildList(bytesSize) {
                repeat(bytesSize) {
                    add(input.readByte())
                }
            }.toByteArray().decodeToString()
        }

    override fun decodeBoolean(): Boolean =
        input.readByte() != 0x00.toByte()

    /**
     * This reads the same single byte that encodeNull (0) and encodeNotNullMark (1) write, so any
     * nonzero byte means a value follows.
     */
    override fun decodeNotNullMark(): Boolean =
        decodeBoolean()

    override fun decodeByte(): Byte =
        input.readByte()

    override fun decodeChar(): Char {
        val short = (input.readByte().toUByte().toInt() or
                (input.readByte().toUByte().toInt() shl 8))
                .toShort()

        // The value goes through UShort so that codes above 0x7FFF, such as 0xFFFF, stay positive
        // and do not sign-extend.
        return short.toUShort().toInt().toChar()
    }

    /**
     * The empty string that endStructure writes ends the structure. A name missing from the
     * descriptor gives CompositeDecoder.UNKNOWN_NAME.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int =
        decodeString()
            .takeIf { it.isNotEmpty() }
            ?.let { name ->
                descriptor
                    .getElementIndex(name)
            }
            ?: CompositeDecoder.DECODE_DONE

    override fun decodeDouble(): Double {
        return Double.fromBits(
            (((input.readInt().toUInt().toULong() or (input.readInt().toUInt().toULong() shl 32)).toLong()))
        )
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int =
        input.readInt()

    override fun decodeFloat(): Float =
        Float.fromBits(input.readInt())

    override fun decodeInt(): Int =
        input.readInt()

    override fun decodeShort(): Short =
        (input.readByte().toUByte().toInt() or
                (input.readByte().toUByte().toInt() shl 8)).toShort()

}
