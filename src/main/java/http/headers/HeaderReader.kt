package http.headers

import http.FilterQuery
import io.LineSource

/**
 * Reads a sequence of HTTP header lines into a header block,
 * limiting the total size of the headers read.
 */
internal class HeaderReader(private val source: LineSource) {
    /**
     * Budget shared by every line this reader reads: 256 * 1024 = 262144, reduced by each line's
     * length.
     */
    private var headerLimit = HEADER_LIMIT.toLong()

    fun readHeaders(): FilterQuery {
        val result = FilterQuery.Builder()
        // read headers until an empty line
        while (true) {
            val line = readLine()
            if (line.isEmpty()) {
                break
            }
            // split at the first colon after the first character; a leading colon belongs to the value
            val index = line.indexOf(':', 1)
            when {
                // For "Host: a", the name is "Host" and the value " a".
                index != -1 -> result.addLenient(line.substring(0, index), line.substring(index + 1))
                // Searching starts at index 1, so the leading colon is never a separator; the name
                // is empty and the colon is dropped.
                line[0] == ':' -> result.addLenient("", line.substring(1))
                else -> result.addLenient("", line)
            }
        }
        return result.build()
    }

    private fun readLine(): String {
        val line = source.readLine(headerLimit)
        headerLimit -= line.length
        return line
    }

    companion object {
        private const val HEADER_LIMIT = 256 * 1024
    }
}
