package app.dialog2

import app.format.parseTimestampInZone

internal object ParseStringLambda : (String) -> Any? {
    /**
     * The text is read in the local zone (not UTC), and the parsed result is returned untyped.
     */
    override fun invoke(it: String): Any? = it.parseTimestampInZone(false)
}
