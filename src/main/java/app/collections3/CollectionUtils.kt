/*
 * Extension helpers: one copies a list's non-null elements into a new list, one joins elements
 * into a string, and one always throws UnsupportedOperationException.
 */
package app.collections3

inline fun ArrayList<Any?>.filterNotNull(): ArrayList<Any> {
    // Pre-sizing to the source size covers the case where no element is null.
    val destination: ArrayList<Any> = ArrayList(size)
    for (element in this) {
        element?.let { destination.add(it) }
    }
    return destination
}

inline fun List<Any?>.joinToString(separator: String = ", ",
                                   noinline transform: ((Any?) -> CharSequence)? = null): String {
    val sb = StringBuilder()
    sb.append("")

    var count = 0
    for (element in this) {
        // The counter reaches 2 only at the second element, so separators fall between elements:
        // [a, b] gives "a, b".
        if (++count > 1) {
            sb.append(separator)
        }
        when {
            transform != null -> sb.append(transform(element))
            element is CharSequence? -> sb.append(element)
            element is Char -> sb.append(element)
            else -> sb.append(element.toString())
        }
    }
    sb.append("")

    return sb.toString()
}

inline fun throwUnsupported(text: String) {
    throw UnsupportedOperationException(text)
}
