package app.cart3

import cart.Cart
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.ProductId

/**
 * A missing image or info becomes an empty string.
 */
fun GiftResponse.toDomain(): Cart.Gift = Cart.Gift(
        productId = ProductId(productId),
        image = mainImage ?: "",
        info = info ?: "",
        name = name,
        isAvailable = isAvailable
)

/** The order limit used when the cart answer names none. */
val DEFAULT_PRICE: Money = Money(
        MoneyAmount(15000000)
)
