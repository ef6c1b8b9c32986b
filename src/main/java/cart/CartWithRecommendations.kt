package cart

import catalog2.BonusAmount
import catalog2.Currency
import catalog2.NorviTec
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
         * Fixed sample values. The same Product.PRODUCTS list fills all three recommendation
         * lists, so they are identical here.
         */
        val SAMPLE = CartWithRecommendations(
            cart = Cart.SAMPLE,
            norviTec = NorviTec(
                id = 29438438438,
                status = LoyaltyStatus.Platinum,
                balance = 1532,
                bonus = 343,
                bonusExpiringDate = LocalDate(2023, 12, 1),
                segmentExpireDate = LocalDate(2024, 1, 1),
                orderNeed = 5,
                minOrderAmount = Money(MoneyAmount(5759, 0), Currency.RUB),
                moreAmount = Money(MoneyAmount(5759, 0), Currency.RUB),
                statusDate = LocalDate(2023, 12, 1),
                statusBalance = BonusAmount(1532),
                bin = "",
            ),
            popularProducts = Product.PRODUCTS,
            viewedProducts = Product.PRODUCTS,
            selectionProducts = Product.PRODUCTS,
        )
    }
}
