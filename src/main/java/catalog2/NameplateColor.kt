package catalog2

import kotlinx.serialization.Serializable

/** The colour of a standard nameplate, as the API names it (UNKNOWN for any other). */
@Serializable
enum class NameplateColor {
    GOLD,
    SILVER,
    BLUE,
    LIME,
    UNKNOWN,
}
