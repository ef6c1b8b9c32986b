package app.orders

import catalog2.BonusAmount
import catalog2.Money
import catalog2.MoneyAmount

/**
 * PREVIEW sets every figure explicitly. finalPrice is never computed from the other fields.
 */
data class OrderReceipt(
    val totalAmount: Money,
    val payedByBonuses: BonusAmount?,
    val discounts: List<Discount>,
    val deliveryAmount: Money,
    val finalPrice: Money,
    val bonusesAccrued: BonusAmount?
) {
    companion object {
        val PREVIEW = OrderReceipt(
            totalAmount = Money(MoneyAmount(154867f), 0),
            payedByBonuses = BonusAmount(147),
            discounts = listOf(
                Discount("Выгода по карте BLACK", Money(MoneyAmount(4867f), 0)),
                Discount("Скидка по акции", Money(MoneyAmount(35867f), 0)),
                Discount("Скидка на выгодные товары", Money(MoneyAmount(1200f), 0)),
                Discount("Промо-код “OCTOBERFEST”", Money(MoneyAmount(500f), 0))
            ),
            deliveryAmount = Money(MoneyAmount(145f), 0),
            finalPrice = Money(MoneyAmount(145478f), 0),
            bonusesAccrued = BonusAmount(3617)
        )
    }

    /**
     * Computed once at construction. An empty discount list yields Money.ZERO instead of failing.
     * For PREVIEW it is 4867 + 35867 + 1200 + 500 = 42434.
     */
    val totalDiscount: Money = discounts.map { it.amount }.reduceOrNull(Money::add) ?: Money.ZERO
}
