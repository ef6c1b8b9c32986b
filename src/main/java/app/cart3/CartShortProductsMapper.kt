package app.cart3

import catalog2.ProductId
import catalog2.ShortCart

fun CartShortProductsResponse.toDomain(): ShortCart {
    return ShortCart(
        count = total,
        products = products.map {
            // productId widens from Int to Long; count is kept unchanged, and an empty
            // list maps to empty.
            ShortCart.ProductAmount(
                productId = ProductId(it.productId.toLong()),
                count = it.count
            )
        }
    )
}
