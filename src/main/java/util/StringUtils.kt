package util

/** The part of the string between the indices, each kept within the string's bounds. */
fun String.safeSubstring(startIndex: Int, endIndex: Int): String {
    val start = startIndex.coerceIn(0, length)
    return substring(start, endIndex.coerceIn(start, length))
}
