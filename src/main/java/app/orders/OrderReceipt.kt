/*
 * Holds an order's price breakdown: subtotal, bonus payment, itemized discounts, delivery cost,
 * final price and bonuses earned, plus a summed discount total.
 */
package app.orders

import catalog2.BonusAmount
import catalog2.Money
import catalog2.MoneyAmount

data class OrderReceipt(
    val totalAmount: Money,
    val payedByBonuses: BonusAmount?,
    val discounts: List<Discount>,
    val deliveryAmount: Money,
    val finalPrice: Money,
    val bonusesAccrued: BonusAmount?
) {
    companion object {
        /**
         * Sample receipt with literal amounts; none of its fields are computed from the others.
         */
        val PREVIEW = OrderReceipt(
            totalAmount = Money(MoneyAmount(154867f)),
            payedByBonuses = BonusAmount(147),
            discounts = listOf(
                Discount("Выгода по карте BLACK", Money(MoneyAmount(4867f))),
                Discount("Скидка по акции", Money(MoneyAmount(35867f))),
                Discount("Скидка на выгодные товары", Money(MoneyAmount(1200f))),
                Discount("Промо-код “OCTOBERFEST”", Money(MoneyAmount(500f)))
            ),
            deliveryAmount = Money(MoneyAmount(145f)),
            finalPrice = Money(MoneyAmount(145478f)),
            bonusesAccrued = BonusAmount(3617)
        )
    }

    /**
     * Computed once at construction by folding discount amounts left to right with Money::add, so
     * the preview folds 4867, 35867, 1200 and 500; an empty list yields Money.ZERO.
     */
    val totalDiscount: Money = discounts.map { it.amount }.reduceOrNull(Money::add) ?: Money.ZERO
}
