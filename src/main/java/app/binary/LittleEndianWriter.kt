/*
 * Writes each int lowest byte first. Writes each string as its UTF-8 byte count followed by those
 * bytes.
 */
package app.binary

internal fun BufferedByteOutput.writeInt(value: Int) {
    (0..3).forEach { idx ->
        writeByte((value shr idx * Byte.SIZE_BITS).toByte())
    }
}

internal fun BufferedByteOutput.writeString(value: String) {
    val bytes = value.encodeToByteArray()

    writeInt(bytes.size)
    bytes.forEach(::writeByte)
}
