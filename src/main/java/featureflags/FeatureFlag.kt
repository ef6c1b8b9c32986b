/*
 * Wraps a string as a flag type and predefines four flags; equality compares only the wrapped
 * string.
 */
package featureflags

public data class FeatureFlag(
  public val value: String,
) {

  public companion object {

    internal const val DEFAULT_INDEX: Int = 0

    public val SBP: FeatureFlag = FeatureFlag("SBP")

    public val DSC: FeatureFlag = FeatureFlag("DSC")

    public val PRE2: FeatureFlag = FeatureFlag("PRE2")

    public val WEB: FeatureFlag = FeatureFlag("WEB")
  }
}
