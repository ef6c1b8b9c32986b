/*
 * Logs a throwable at Error severity for a LogTags entry when its minimum severity permits, using
 * an empty message if the throwable has none.
 */
package app.ui.utils

import co.touchlab.kermit.Severity
import logging.LogTags

fun LogTags.logError(throwable: Throwable) {
    if (config.minSeverity <= Severity.Error) {
        log(Severity.Error, tag, throwable, throwable.message ?: "")
    }
}

@JvmName("logErrorWithTag")
fun logError(tag: LogTags, throwable: Throwable) = tag.logError(throwable)
