package app.dialog2

import app.format.parseTimestampInZone

internal object ParseStringLambda : (String) -> Any? {
    /**
     * Event-start emission is turned off, and the parsed result is returned untyped.
     */
    override fun invoke(it: String): Any? = parseTimestampInZone(it, shouldEmitEventStart = false)
}
