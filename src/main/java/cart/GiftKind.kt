package cart

/**
 * How a cart discount is paid: money off the price, or bonuses written off.
 */
enum class GiftKind {
    MONEY,
    BONUSES,
}
