package app.club

/**
 * Gift card design: the three cards of GiftCardsContent.DEFAULT.
 */
enum class GiftCardType {
    Silver,
    Black,
    Gold,
}
