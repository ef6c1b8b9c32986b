package app.binary

import java.io.BufferedInputStream

/**
 * Reads single bytes and fails with IllegalStateException once the stream is exhausted.
 */
class BufferedByteInput(
    private val stream: BufferedInputStream
) {
    fun readByte(): Byte {
        val value = stream.read()

        // A negative value means the end of the stream was reached
        check(value >= 0)

        return value.toByte()
    }
}
