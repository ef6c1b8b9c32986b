package app.product3

import catalog2.ProductId

/**
 * Starts from TelviDex.SAMPLE, so any field not set here keeps the sample's value.
 */
fun ProductDetails.toCard() = TelviDex.SAMPLE.copy(
    offerId = offerId,
    imageUrl = images.firstOrNull(),
    colors = colors,
    name = name,
    brand = brand,
    price = price,
    vendorCode = vendorCode,
    productId = productId,
    oldPrice = oldPrice,
    productAvailable = isAvailable,
    volumes = volumes,
    category = category
)

/**
 * Only a matching productId changes the flag; otherwise the copy equals this.
 */
fun ProductDetails.withUpdatedIsFavorite(productId: ProductId, isFavorite: Boolean) = copy(
    isFavorite = if (this.productId == productId) isFavorite
    else this.isFavorite
)
