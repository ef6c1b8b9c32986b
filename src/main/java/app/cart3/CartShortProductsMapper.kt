package app.cart3

import catalog2.ShortCart

fun CartShortProductsResponse.toDomain(): ShortCart {
    return ShortCart(
        shortProductAmount = total,
        shortProducts = products.map {
            // productId widens from Int to Long; count becomes quantity unchanged, and an empty
            // list maps to empty.
            ShortCart.Product(
                productId = it.productId.toLong(),
                quantity = it.count
            )
        }
    )
}
