/*
 * Turns a promotion response into DiorProduct models, wrapping raw ids and the price in typed
 * values and filling missing line and gluing data with empty defaults.
 */
package catalog.norneza.dto

import app.productdetails.toProduct
import app.ui.utils.orFalse
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.VendorCode
import network.dto.mapVariants
import norneza.DiorLine
import norneza.DiorProduct
import norneza.ProductListType

/**
 * Every product gets the same promotionProductType and the response name as its promotionTitle,
 * while the product's own name goes into type. Gluing info comes from mapVariants with the
 * product's value and its gluing list, which is empty when null, and both flags pass through
 * orFalse.
 */
internal fun DiorPromotionProductsResponse.toPromotionProducts(
    promotionProductType: ProductListType,
): ArrayList<DiorProduct> {
    // Keeps the response order, and the list is sized up front to the product count.
    return products
        .mapTo(ArrayList(products.size)) { product ->
            DiorProduct(
                productId = ProductId(product.productId),
                vendorCode = product.vendorCode?.let(::VendorCode),
                offerId = OfferId(product.offerId),
                image = product.image,
                type = product.name,
                line = DiorLine(product.line.orEmpty()),
                isFavorite = product.isFavorite.orFalse(),
                isAvailable = product.isAvailable.orFalse(),
                price = Money(MoneyAmount(product.price)),
                gluingInfo = mapVariants(product.value, product.gluing.orEmpty()),
                promotionProductType = promotionProductType,
                promotionTitle = name,
                category = product.category.toProduct(),
            )
        }
}
