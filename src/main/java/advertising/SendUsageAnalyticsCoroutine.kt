/*
 * Sends usage statistics through the session repository from DI. Each send is stamped with the
 * current UTC time in ISO-8601 form with milliseconds and a trailing Z.
 */
package advertising

import logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal suspend fun sendUsageAnalytics(advertising: TechAdvertising) {
    val di = advertising.di

    val sendStatistic = di.sessionRepository.value

    // A new SimpleDateFormat is made per call; if formatting fails, the error is logged and the
    // literal "undefined" is sent instead.
    val currentDateStr = runCatching {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())
    }.onFailure {
        Logger.error("Unable to create current date", null)
    }.getOrElse { "undefined" }

    sendStatistic.send(currentDateStr)
}
