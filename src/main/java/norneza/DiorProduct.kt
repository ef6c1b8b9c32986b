/*
 * Defines a product record and a fixed sample list of thirty products, all copied from one
 * template. Each copy changes only its product and offer IDs and its price, and after the first
 * ten also its line, so grouping by line gives counts of 10, 8, 6, 4 and 2.
 */
package norneza

import catalog2.Category
import catalog2.GluingInfo
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.VendorCode

data class DiorProduct(
    val productId: ProductId,
    val vendorCode: VendorCode?,
    val offerId: OfferId,
    val image: String?,
    val type: String,
    val line: DiorLine,
    val isFavorite: Boolean,
    val isAvailable: Boolean,
    val price: Money,
    val gluingInfo: GluingInfo,
    val promotionProductType: ProductListType?,
    val promotionTitle: String?,
    val category: Category?,
) {
    companion object {
        /**
         * Serves only as the template: its product ID 174 and offer ID 1741 never reach the list,
         * because every copy replaces both.
         */
        private val missDiorProduct = DiorProduct(
            productId = ProductId(174),
            vendorCode = VendorCode("KTK123"),
            offerId = OfferId(1741),
            image = "https://cdn.store.example/files/images/tag/part_19/387898/pre/500_500sb.jpg",
            type = "Парфюмерная вода",
            line = DiorLine("MISS DIOR"),
            isFavorite = false,
            isAvailable = true,
            price = Money(MoneyAmount(880000)),
            gluingInfo = GluingInfo(
                volumes = listOf(
                    GluingInfo.Volume("25 мл", true),
                    GluingInfo.Volume("75 мл", false),
                    GluingInfo.Volume("100 мл", false)
                ),
                colorUrls = emptyList()
            ),
            promotionProductType = null,
            promotionTitle = "Новинки",
            category = null
        )

        /**
         * IDs run in per-line blocks with gaps: 0–9, 10–17, 20–25, 30–33 and 40–41, and the offer
         * ID always equals the product ID.
         */
        val products = mutableListOf<DiorProduct>().apply {
            repeat(10) { index ->
                add(missDiorProduct.copy(productId = ProductId(index.toLong()), offerId = OfferId(index.toLong()), price = Money(MoneyAmount(880000 + index * 1000))))
            }
            repeat(8) { index ->
                add(missDiorProduct.copy(productId = ProductId((index + 10).toLong()), offerId = OfferId((index + 10).toLong()), line = DiorLine("J`ADORE"), price = Money(MoneyAmount(880000 + (index + 10) * 1000))))
            }
            repeat(6) { index ->
                add(missDiorProduct.copy(productId = ProductId((index + 20).toLong()), offerId = OfferId((index + 20).toLong()), line = DiorLine("POISON"), price = Money(MoneyAmount(880000 + (index + 20) * 1000))))
            }
            repeat(4) { index ->
                add(missDiorProduct.copy(productId = ProductId((index + 30).toLong()), offerId = OfferId((index + 30).toLong()), line = DiorLine("DIOR ADDICT"), price = Money(MoneyAmount(880000 + (index + 30) * 1000))))
            }
            repeat(2) { index ->
                add(missDiorProduct.copy(productId = ProductId((index + 40).toLong()), offerId = OfferId((index + 40).toLong()), line = DiorLine("DOLCE VITA"), price = Money(MoneyAmount(880000 + (index + 40) * 1000))))
            }
        }
    }
}
