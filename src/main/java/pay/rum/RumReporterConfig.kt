package pay.rum

/**
 * Configuration for sending reports to RUM.
 */
public data class RumReporterConfig(
    val path: String = "690.32",
    val project: String = "pay",
    val page: String = "payment",
    val service: String = "android",
    val rumId: String = "ru.pay",
    val environment: RumEnvironment = RumEnvironment.PRODUCTION,
    val uid: String? = null
)
