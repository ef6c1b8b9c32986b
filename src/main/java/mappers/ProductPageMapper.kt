package mappers

import app.network.DataWrapperWithMeta
import app.ui.utils.orFalse
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.VendorCode
import network.dto.Offer
import network.dto.ProductsMeta
import network.dto.mapVariants
import norneza.DiorLine
import norneza.DiorProduct
import norneza.DiorProductPage

/**
 * One page of shop-in-shop products from an offers answer; a full page of [pageSize] items means
 * more may follow. Offers carry no line, so the line is empty.
 */
fun ProductPageMapper(response: DataWrapperWithMeta<List<Offer>, ProductsMeta>, pageSize: Int): DiorProductPage {
    val items = response.data.map { offer ->
        DiorProduct(
            productId = ProductId(offer.id),
            vendorCode = offer.vendorCode?.let(::VendorCode),
            offerId = OfferId(offer.offerId),
            image = offer.images,
            type = offer.name,
            line = DiorLine(""),
            isFavorite = offer.isFavorite.orFalse(),
            isAvailable = offer.isAvailable.orFalse(),
            price = Money(MoneyAmount(offer.price)),
            gluingInfo = mapVariants(offer.title, offer.glued.orEmpty()),
            promotionProductType = null,
            promotionTitle = null,
            category = null,
        )
    }
    return DiorProductPage(items = items, hasNextPage = items.size >= pageSize, hasPreviousPage = false)
}
