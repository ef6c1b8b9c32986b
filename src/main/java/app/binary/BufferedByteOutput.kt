/*
 * Passes single bytes from the encoder through to a buffered stream.
 */
package app.binary

import java.io.BufferedOutputStream

class BufferedByteOutput(
    private val stream: BufferedOutputStream
) {

    fun writeByte(value: Byte) {
        stream.write(value.toInt())
    }
}
