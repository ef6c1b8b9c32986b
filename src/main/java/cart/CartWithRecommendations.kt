package cart

import catalog2.BonusAmount
import catalog2.Currency
import catalog2.NorviTec
import catalog2.NorviTecId
import catalog2.LoyaltyStatus
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.Product
import kotlinx.datetime.LocalDate

/**
 * norviTec is nullable, so code using this must handle a cart shown without a card.
 */
data class CartWithRecommendations(
    val cart: Cart,
    val norviTec: NorviTec?,
    val popularProducts: List<Product>,
    val viewedProducts: List<Product>,
    val selectionProducts: List<Product>,
) {
    companion object {
        /**
         * Fixed sample values. The same Product.products list fills all three recommendation
         * lists, so they are identical here.
         */
        val SAMPLE = CartWithRecommendations(
            cart = Cart.SAMPLE,
            norviTec = NorviTec(
                cardId = NorviTecId(29438438438),
                status = LoyaltyStatus.Platinum,
                totalBonusBalance = BonusAmount(1532),
                bonusExpiringAmount = BonusAmount(343),
                bonusExpiringDate = LocalDate(2023, 12, 1),
                segmentExpireDate = LocalDate(2024, 1, 1),
                cashbackPercent = 5,
                buyingSumForGoldStatus = Money(MoneyAmount(5759, 0), Currency.RUB),
                buyingSumForPlatinumStatus = Money(MoneyAmount(5759, 0), Currency.RUB),
                statusChangeDate = LocalDate(2023, 12, 1),
                statusBalance = BonusAmount(1532),
                statusType = "",
            ),
            popularProducts = Product.products,
            viewedProducts = Product.products,
            selectionProducts = Product.products,
        )
    }
}
