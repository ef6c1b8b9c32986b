/*
 * Maps a flag to its string by returning its value property.
 */
package featureflags

internal class FeatureFlagValueMapper : (FeatureFlag) -> String {
  override fun invoke(it: FeatureFlag): String = it.value
}
