package logging

import co.touchlab.kermit.Severity

/** Kermit's log severities. */
typealias LogLevel = Severity

typealias LogSeverity = Severity
