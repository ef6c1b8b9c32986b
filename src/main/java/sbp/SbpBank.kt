package sbp

/**
 * A bank app that pays SBP links: its name and logo for the list, the URL scheme its app opens
 * and, when it has one, its web client.
 */
data class SbpBank(
    val name: String,
    val logo: String,
    val schema: String,
    val webClientUrl: String?,
)
