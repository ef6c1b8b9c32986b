package strings

/** Writes a price range as the any_query filter parameter reads it: prefix, min, separator, max. */
object PriceRangeFormatter {
    fun format(prefix: String, min: Int, max: Int, separator: String): String = "$prefix$min$separator$max"
}
