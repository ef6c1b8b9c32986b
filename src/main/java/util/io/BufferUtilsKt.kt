package util.io

import okio.Buffer
import java.io.EOFException

// Looks at up to 16 code points from the first 64 bytes for control characters
internal fun Buffer.isPlaintext(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        // Works on a copy so the receiver's bytes are not consumed.
        copyTo(prefix, 0, byteCount)
        repeat(16) {
            if (prefix.exhausted()) {
                return true
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
