package catalog2

import kotlinx.serialization.Serializable

/**
 * The currency of a Money amount; the shop prices in roubles only.
 */
@Serializable
enum class Currency {
    RUB,
}
