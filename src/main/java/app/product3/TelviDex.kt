/*
 * Groups an offer's price, old price, availability, image, volume and color options, category,
 * brand and vendor code into one immutable product record, and supplies a ready-built sample. The
 * sample is plain data built when the class loads. Nothing here computes or validates fields, so
 * keeping price, old price and the options consistent is left to whoever builds the value.
 */
package app.product3

import catalog2.BrandCode
import catalog2.BrandId
import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId

/**
 * Price and oldPrice are independent fields. oldPrice, imageUrl and vendorCode may be null, and
 * volumes or colors may be empty, since no check is made.
 */
data class TelviDex(
    val offerId: OfferId,
    val productId: ProductId,
    val name: String,
    val price: Money,
    val oldPrice: Money?,
    val productAvailable: Boolean,
    val imageUrl: String?,
    val volumes: List<ProductVolume>,
    val colors: List<ProductColor>,
    val category: Category,
    val brand: Brand,
    val vendorCode: String?
) {
    companion object {
        /**
         * The sample has two volumes, one available and one not, plus twenty generated colors. For
         * index i, the offer id is i and the swatch file alternates between mock 1 and 2 via i % 2
         * + 1. The cost is i * 1000, and an i divisible by 5 marks the color unavailable, so
         * indices 0, 5, 10 and 15 are the four unavailable ones.
         */
        val SAMPLE = TelviDex(
            offerId = OfferId(1),
            productId = ProductId(2),
            name = "Набор для макияжа глаз",
            price = Money(MoneyAmount(215_000, 0)),
            oldPrice = Money(MoneyAmount(261_200, 0)),
            productAvailable = true,
            imageUrl =
                "https://static.cosmetics-store.example/files/images/tag/part_21/439846/pre/500_500sb.jpg",
            volumes = listOf(
                ProductVolume(OfferId(1), "30 мл", Money(MoneyAmount(130_000, 0)), true),
                ProductVolume(OfferId(2), "50 мл", Money(MoneyAmount(180_000, 0)), false)
            ),
            colors = List(20) { index ->
                ProductColor(
                    offerId = OfferId(index.toLong()),
                    name = "Color #$index",
                    colorUrl = "file:///android_asset/catalog/product_color_mock_${index % 2 + 1}.webp",
                    cost = Money(MoneyAmount(index * 1000, 0)),
                    isAvailable = index % 5 != 0
                )
            },
            category = Category(
                categoryId = CategoryId(513),
                categoryCode = CategoryCode("category_513"),
                name = "Возьмите с собой",
                null,
                subcategories = emptyList(),
                1,
                null
            ),
            brand = Brand(
                id = BrandId(1),
                code = BrandCode(""),
                name = "LUMERA COLLECTION",
                description = "LUMERA – продукция для самых требовательных фанатов макияжа и ухода за собой.",
                logo = "https://i.pinimg.com/280x280_RS/55/24/03/55240319d4816fccfd2df4a3a8395aa1.jpg",
            ),
            vendorCode = "432fds"
        )
    }
}
