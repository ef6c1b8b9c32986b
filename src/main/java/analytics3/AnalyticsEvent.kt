/*
 * Names an event, its optional typed params and target providers.
 */
package analytics3

data class AnalyticsEvent(
    val name: String,
    val params: Map<String, Param>? = null,
    val systems: Set<AnalyticsProvider> = AnalyticsProvider.defaultSystems
)
