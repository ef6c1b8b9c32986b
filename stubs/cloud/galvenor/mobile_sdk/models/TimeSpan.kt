// Stand-in for the CRM SDK's time span (cloud.mindbox:mobile-sdk, named cloud.galvenor.mobile_sdk
// in the tree; not served by Maven Central): a duration written as "[-][d.]hh:mm:ss[.fffffff]".
package cloud.galvenor.mobile_sdk.models

data class TimeSpan(val value: String) {
    /** The span in milliseconds. */
    val milliseconds: Long
        get() {
            val match = PATTERN.matchEntire(value)!!
            val (sign, days, hours, minutes, seconds, fraction) = match.destructured
            val millis = (((days.ifEmpty { "0" }.toLong() * 24 + hours.toLong()) * 60 + minutes.toLong()) * 60 +
                seconds.toLong()) * 1000 + (fraction.ifEmpty { "0" }.padEnd(3, '0').take(3).toLong())
            return if (sign == "-") -millis else millis
        }

    companion object {
        private val PATTERN = Regex("""(-)?(?:(\d+)\.)?([01]?\d|2[0-3]):([0-5]\d):([0-5]\d)(?:\.(\d{1,7}))?""")

        fun fromStringOrNull(value: String): TimeSpan? = if (PATTERN.matches(value)) TimeSpan(value) else null
    }
}
