/*
 * Serializable enum pairing each constant with a set of standard boolean filter properties.
 */
package filter

import kotlinx.serialization.Serializable

@Serializable
internal enum class PreconfiguredFilter(
    val standardBooleanProperties: Set<StandardBooleanFilterProperty>
) {
    ;
}
