/*
 * Immutable toggle state; tSharesEnabled defaults to true when the constructor omits it.
 */
package catalog2

data class FeatureTogglesState(
    val tSharesEnabled: Boolean = true,
)
