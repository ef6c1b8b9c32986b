/*
 * Turns an 11-digit phone string such as 79161234567 into +7 (916) 123-45-67 or +7 916 123 45 67.
 * Any other length comes back unchanged.
 */
package app.format

fun String.formatPhoneDashed(): String {
    // The fixed substring cuts below need exactly eleven characters.
    if (length != 11) return this
    val start = substring(0, 1)
    val middle = substring(1, 4)
    val tail = substring(4)
    // The last seven characters split into groups of three, two and two.
    val first = tail.substring(0, 3)
    val second = tail.substring(3, 5)
    val third = tail.substring(5)
    return buildString {
        append("+")
        append(start)
        append(" (")
        append(middle)
        append(") ")
        append(first)
        append("-")
        append(second)
        append("-")
        append(third)
    }
}

fun String.formatPhoneSpaced(): String {
    if (length != 11) return this

    val start = substring(0, 1)
    val area = substring(1, 4)
    val rest = substring(4)
    val firstPart = rest.substring(0, 3)
    val secondPart = rest.substring(3, 5)
    val finalPart = rest.substring(5)

    return buildString {
        append("+")
        append(start)
        append(" ")
        append(area)
        append(" ")
        append(firstPart)
        append(" ")
        append(secondPart)
        append(" ")
        append(finalPart)
    }
}
