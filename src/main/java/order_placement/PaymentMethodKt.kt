/*
 * Maps each PaymentMethod variant to a short code string and to the Android resource ids used to
 * present it. Both functions are when expressions with no else branch. A new PaymentMethod subtype
 * therefore fails to compile until a branch is added to each function.
 */
package order_placement

/**
 * Each code is a fixed lowercase string that need not match the class name; for example,
 * GiftCardPayment gives "giftcard" and OnHandPayment gives "cash".
 */
public fun PaymentMethod.getPaymentMethodCode(): String = when (this) {
    is PaymentMethod.GiftCardPayment -> "giftcard"
    is PaymentMethod.CardOnlinePayment -> "card"
    is PaymentMethod.OnHandPayment -> "cash"
    is PaymentMethod.SbpPayment -> "sbp"
    is PaymentMethod.TSharesPayment -> "tinkoff_dolyame"
    is PaymentMethod.TelnoTiaPayment -> "yandex_pay"
    is PaymentMethod.PodeliPayment -> "podeli"
    is PaymentMethod.YandexSplitPayment -> "split"
}

/**
 * Returns resource ids in a fixed order: title string, description string, then drawable icon. For
 * example, OnHandPayment gives the on-hand title and description strings and the money icon. The
 * first slot is typed nullable, though every branch here sets it.
 */
public fun PaymentMethod.getPaymentMethodResources(): Triple<Int?, Int, Int> {
    return when (this) {
        is PaymentMethod.GiftCardPayment -> Triple(
            R.string.checkout_payment_gift_card,
            R.string.checkout_payment_gift_card_desc,
            R.drawable.ic_cart_credit_card
        )
        is PaymentMethod.OnHandPayment -> Triple(
            R.string.checkout_payment_on_hand,
            R.string.checkout_payment_on_hand_desc,
            R.drawable.ic_cart_money
        )
        is PaymentMethod.CardOnlinePayment -> Triple(
            R.string.checkout_payment_card_online,
            R.string.checkout_payment_card_online_desc_checkout,
            R.drawable.ic_cart_card
        )
        is PaymentMethod.SbpPayment -> Triple(
            R.string.checkout_payment_sbp_title,
            R.string.checkout_payment_sbp_description,
            R.drawable.ic_cart_sbp
        )
        is PaymentMethod.TSharesPayment -> Triple(
            R.string.checkout_payment_tinkoff_dolyame,
            R.string.checkout_payment_tinkoff_dolyame_desc,
            R.drawable.ic_cart_tinkoff_dolyame
        )
        is PaymentMethod.TelnoTiaPayment -> Triple(
            R.string.checkout_payment_yandex_pay,
            R.string.checkout_payment_yandex_pay_desc,
            R.drawable.ic_cart_yandex_pay
        )
        is PaymentMethod.PodeliPayment -> Triple(
            R.string.checkout_payment_podeli,
            R.string.checkout_payment_podeli_desc,
            R.drawable.ic_cart_podeli
        )
        is PaymentMethod.YandexSplitPayment -> Triple(
            R.string.checkout_payment_yandex_split,
            R.string.checkout_payment_yandex_split_desc,
            R.drawable.ic_cart_split
        )
    }
}
