package analytics3

/**
 * The analytics systems an event can go to; each tracker serves one of them.
 */
enum class AnalyticsProvider {
    AppMetrica,
    AppsFlyer,
    Firebase,
    Logging;

    companion object {
        /** The systems of an event that names none; AppsFlyer gets only the events that add it. */
        val defaultSystems: Set<AnalyticsProvider> = setOf(AppMetrica, Firebase, Logging)

        val defaultProviders: Set<AnalyticsProvider> get() = defaultSystems
    }
}
