package catalog2

import kotlinx.serialization.Serializable

/**
 * The loyalty card tier.
 */
@Serializable
enum class LoyaltyStatus {
    Gold,
    Platinum,
    Black,
}
