package app.deeplink

/**
 * The filter groups of a catalog link's "tip-"/"properties-" segment: each group's values end with
 * "-iz-" and the group's key.
 */
enum class ParamKey(val key: String) {
    BRAND_KEY("93s"),
    PROM_KEY("prom"),
    NAP_KEY("nap");

    /** The suffix that closes this group's values in a filter segment. */
    val value: String get() = "-iz-$key"
}
