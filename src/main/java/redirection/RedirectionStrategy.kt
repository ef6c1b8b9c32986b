package redirection

/**
 * How the payment is handed to a host app; UNKNOWN for a strategy the config names that the app doesn't know.
 */
enum class RedirectionStrategy {
    UNKNOWN,
}
