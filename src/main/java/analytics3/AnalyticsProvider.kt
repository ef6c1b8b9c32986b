package analytics3

/**
 * The analytics systems an event can go to; each tracker serves one of them.
 */
enum class AnalyticsProvider {
    AppMetrica,
    Firebase,
    AppsFlyer,
    Logging;

    companion object {
        /** Where an event goes unless it names its systems: AppsFlyer gets only the events that add it. */
        val defaultSystems: Set<AnalyticsProvider> = setOf(AppMetrica, Firebase)
    }
}
