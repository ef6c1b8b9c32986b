package cart

import catalog2.BonusAmount
import catalog2.Money

/**
 * amount is null when withProductAmount finds it equal to totalAmount, i.e. no discount applies.
 */
data class OrderDetails(
    // сумма заказа без учета скидок и бонусов
    val amount: Money?,
    // суммарный дисконт, полученный при оформлении заказа
    val totalDiscount: Money?,
    // итого к оплате
    val totalAmount: Money,
    val discounts: List<Discount>,
    val bonuses: Bonuses,
    val maxOrderLimit: Money,
    val isExceed: Boolean,
    val isSpendBonuses: Boolean,
) {

    data class Discount(
        val name: String,
        val amount: Money,
        val paymentType: GiftKind,
    )

    data class Bonuses(
        val writeOff: BonusAmount,
        val accrue: BonusAmount,
    )
}
