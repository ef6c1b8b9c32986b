package app.catalog.carousel

import catalog2.BrandProduct
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import network.dto.Offer

/**
 * A brand carousel's offer as the brand-ad block shows it: the old price, when there is one, is
 * the crossed-out discount price.
 */
fun Offer.toBrandProduct(): BrandProduct = BrandProduct(
    offerId = OfferId(offerId),
    productId = ProductId(id),
    image = images,
    totalAmount = Money(MoneyAmount(price)),
    discount = oldPrice?.let { Money(MoneyAmount(it)) },
    brandName = brand?.name.orEmpty(),
    name = name,
)
