package bonuses

/**
 * What a retry on the cart screen reloads: the cart itself, or the paged viewed products below it.
 */
enum class RefreshTarget {
    CART,
    VIEWED,
}
