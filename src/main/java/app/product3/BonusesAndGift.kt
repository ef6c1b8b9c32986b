/*
 * Holds a product's loyalty bonuses for the gold, black and platinum tiers, the gifts offered with
 * a purchase and whether a gift is available. It also holds the shopper's card status, which may
 * be null.
 */
package app.product3

import catalog2.LoyaltyStatus

data class BonusesAndGift(
    val bonuses: Bonuses,
    val gifts: List<Gift>,
    val giftAvailable: Boolean,
    val cardStatus: LoyaltyStatus?,
) {
    data class Bonuses(
        val gold: Int,
        val black: Int,
        val platinum: Int
    )

    data class Gift(
        val name: String,
        val giftText: String,
        val image: String?
    )

    companion object {
        /**
         * A fixed sample value: all three bonus counts set, one gift with an image, a gift
         * available and a platinum card.
         */
        val DEFAULT = BonusesAndGift(
            bonuses = Bonuses(gold = 80, black = 48, platinum = 90),
            gifts = listOf(
                Gift(
                    name = "Косметичка Valnodor Collection",
                    giftText = "при покупке марки Valnodor Collection на сумму от 3 000 ₽",
                    image = "https://static.example/files/images/tag/part_21/438673/pre/500_500sb.jpg"
                )
            ),
            giftAvailable = true,
            cardStatus = LoyaltyStatus.Platinum
        )
    }
}
