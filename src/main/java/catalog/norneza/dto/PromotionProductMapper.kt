package catalog.norneza.dto

import app.productdetails.toProduct
import app.ui.utils.orFalse
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.VendorCode
import network.dto.ProductMapper
import norneza.DiorLine
import norneza.DiorProduct
import norneza.ProductListType

/**
 * Each product gets the same promotionProductType and the response name as offerTitle. A null line
 * becomes an empty DiorLine, null favorite and availability flags become false, and null gluing
 * becomes an empty list.
 */
internal fun DiorPromotionProductsResponse.toPromotionProducts(
    promotionProductType: ProductListType,
): ArrayList<DiorProduct> {
    // Keeps the response order, and the list is sized up front to the product count. The price is
    // wrapped with a fixed 0 as Money's second argument.
    return products
        .mapTo(ArrayList(products.size)) { product ->
            DiorProduct(
                productId = ProductId(product.productId),
                vendorCode = product.vendorCode?.let(::VendorCode),
                offerId = OfferId(product.offerId),
                image = product.image,
                name = product.name,
                line = DiorLine(product.line.orEmpty()),
                isFavorite = product.isFavorite.orFalse(),
                isAvailable = product.isAvailable.orFalse(),
                price = Money(MoneyAmount(product.price), 0),
                gluingVariants = ProductMapper.mapVariants(
                    productDefaultVariant = product.value,
                    gluingResponse = product.gluing.orEmpty(),
                ),
                promotionProductType = promotionProductType,
                offerTitle = name,
                categories = product.category.toProduct(),
            )
        }
}
