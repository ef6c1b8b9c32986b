package app.catalog.brands

import app.crashlytics.CrashlyticsService

/** Sends a server error to Crashlytics. */
class ErrorReporter(private val crashlyticsService: CrashlyticsService) {
    fun report(e: Exception) = crashlyticsService.recordException(e)
}
