/*
 * Hashes a string's UTF-8 bytes with the algorithm named by a HashAlgorithm and returns lowercase
 * hex. Any failure, such as an unknown algorithm name, is logged and yields null.
 */
package advertising.utils

import advertising.logging.Logger
import java.security.MessageDigest

internal class HashUtils {
    internal companion object Hasher {
        private val charset = Charsets.UTF_8

        fun hash(message: String, hashType :HashAlgorithm): String? = kotlin.runCatching {
            StringBuilder().apply {
                for (byte in MessageDigest.getInstance(hashType.algorithm).digest(message.toByteArray(charset))) {
                    // A negative byte is formatted as unsigned, so -1 gives "ff" and 10 gives
                    // "0a".
                    this.append(java.lang.String.format("%02x", byte))
                }
            }.toString()
        }.onFailure {
            Logger.d("TechAdvertisingUtils", "Unable to create hash", it)
        }.getOrNull()
    }
}
