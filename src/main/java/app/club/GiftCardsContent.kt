/*
 * Bundles the gift card offers with the gift club tiles into one content value. DEFAULT supplies
 * fixed fallback data when no other content is given.
 */
package app.club

import catalog2.Money
import catalog2.MoneyAmount

data class GiftCardsContent(
    val giftCards: List<GiftCard>,
    val giftClubs: List<GiftClub>,
) {

    companion object {

        /**
         * The default content has one card of each type, Silver, Black and Gold, in that order.
         * Every card is built with MoneyAmount(100000, 0).
         */
        val DEFAULT = GiftCardsContent(
            giftCards = listOf(
                GiftCard(
                    GiftCardType.Silver,
                    nominalAmount = Money(MoneyAmount(100000, 0)),
                    description = "просто перешлите получателю, где бы он ни находился"
                ),
                GiftCard(
                    GiftCardType.Black,
                    nominalAmount = Money(MoneyAmount(100000, 0)),
                    description = "напишите свое пожелание получателю прямо на конверте карты\n" +
                        "*только в магазинах"
                ),
                GiftCard(
                    GiftCardType.Gold,
                    nominalAmount = Money(MoneyAmount(100000, 0)),
                    description = ""
                ),
            ),
            giftClubs = listOf(
                GiftClub(imageUrl = "file:///android_asset/home/gift_reusable.webp"),
                GiftClub(imageUrl = "file:///android_asset/home/gift_value.webp"),
                GiftClub(imageUrl = "file:///android_asset/home/gift_draw_up.webp"),
                GiftClub(imageUrl = "file:///android_asset/home/gift_smart.webp"),
            )
        )
    }
}
