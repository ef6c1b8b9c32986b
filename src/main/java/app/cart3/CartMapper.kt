package app.cart3

import cart.Cart
import catalog2.Money
import catalog2.MoneyAmount

/**
 * A missing image or description becomes an empty string.
 */
fun GiftResponse.toDomain(): Cart.Gift = Cart.Gift(
        id = productId,
        image = mainImage ?: "",
        description = description ?: "",
        name = name,
        isAddedToCart = isAvailable
)

val defaultInstance: Money = Money(
        MoneyAmount(15000000),
        0
)
