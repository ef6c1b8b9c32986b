package logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.MutableLoggerConfig

/**
 * The configuration every logger reads, so its minimum severity applies app-wide.
 */
object LogStore {
    val state: MutableLoggerConfig get() = Logger.mutableConfig
}
