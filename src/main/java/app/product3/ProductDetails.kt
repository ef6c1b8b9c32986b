/*
 * Models one product as a detail view needs it: prices, availability, images, selectable volumes
 * and colors, brand, category, descriptive sections, nameplates, review state and bonuses, all in
 * one immutable data class. Each volume and color carries its own offerId, cost and availability,
 * so one value can describe several purchasable offers alongside the top-level offerId and
 * productId. The companion object supplies a fully populated sample built only from literal
 * values, with no loading involved. Changes are made through copy, as the extension functions
 * toCard and withUpdatedIsFavorite do.
 */
package app.product3

import app.ui.utils.toResourceStringDesc
import catalog2.BrandCode
import catalog2.BrandId
import catalog2.CategoryCode
import catalog2.CategoryId
import dev.icerock.moko.resources.desc.StringDesc
import app.brand2.NorneZaLogoBlock
import catalog2.Category
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.Nameplate
import catalog2.OfferId
import catalog2.ProductId
import catalog2.Review

/**
 * vendorCode, code, line, oldPrice, cardPrice, logo and review are nullable, and the lists may be
 * empty; toCard takes only the first image, or null when images is empty. withUpdatedIsFavorite
 * replaces isFavorite only when the passed productId equals this productId; otherwise the copy
 * keeps the old flag.
 */
data class ProductDetails(
    val offerId: OfferId,
    val productId: ProductId,
    val vendorCode: String?,
    val code: String?,
    val name: String,
    val line: String?,
    val price: Money,
    val oldPrice: Money?,
    val cardPrice: Money?,
    val isFavorite: Boolean,
    val isAvailable: Boolean,
    val images: List<String>,
    val volumes: List<ProductVolume>,
    val colors: List<ProductColor>,
    val productTag: ProductTag,
    val brand: Brand,
    val props: List<ProductSection>,
    val category: Category,
    val nameplates: List<Nameplate>,
    val logo: NorneZaLogoBlock?,
    val isReviewable: Boolean,
    val review: Review?,
    val bonusesAndGift: BonusesAndGift,
) {

    companion object {

        /**
         * Money values are built from plain integer amounts: 215000 for price, 161200 for
         * cardPrice and 261200 for oldPrice. The sample therefore carries an old price above the
         * current one and a card price below it. The first volume shares offerId 1 with the
         * top-level offer and is available, while the second is not. nameplates repeats the two
         * sample plates to get four entries, and logo and review are null.
         */
        val sample = ProductDetails(
            offerId = OfferId(1),
            productId = ProductId(2),
            name = "Набор для макияжа глаз",
            line = "FEARLESS BLACK EYES SET",
            vendorCode = "432fds",
            code = "432fds",
            price = Money(MoneyAmount(215000)),
            cardPrice = Money(MoneyAmount(161200)),
            oldPrice = Money(MoneyAmount(261200)),
            images = listOf(
                "https://static.shop.example/files/images/tag/part_21/439846/pre/500_500sb.jpg",
                "https://static.shop.example/files/images/tag/part_21/439846/gallery/61546/pre/660_660.jpg",
                "https://static.shop.example/files/images/tag/part_21/439846/gallery/61552/pre/660_660.jpg"
            ),
            volumes = listOf(
                ProductVolume(
                    offerId = OfferId(1),
                    value = "30 мл",
                    cost = Money(MoneyAmount(130000)),
                    isAvailable = true
                ),
                ProductVolume(
                    offerId = OfferId(2),
                    value = "50 мл",
                    cost = Money(MoneyAmount(180000)),
                    isAvailable = false
                )
            ),
            colors = List(20) {
                // Builds 20 colors for indices 0 to 19. offerId and name follow the index, and (it
                // % 2) + 1 alternates the asset file between 1 and 2. cost is the index times
                // 1000, so index 19 costs 19000. Indices divisible by 5 (0, 5, 10, 15) are
                // unavailable, leaving 16 available colors.
                ProductColor(
                    offerId = OfferId(it.toLong()),
                    name = "Color #$it",
                    colorUrl = "file:///android_asset/catalog/product_color_mock_${(it % 2) + 1}.webp",
                    cost = Money(MoneyAmount(it * 1000)),
                    isAvailable = it % 5 != 0,
                )
            },
            brand = Brand(
                id = BrandId(1),
                code = BrandCode("brand_1"),
                name = "VALNODOR COLLECTION",
                description = "VALNODOR – продукция для самых требовательных фанатов макияжа и ухода за собой.",
                logo = "https://i.pinimg.com/280x280_RS/55/24/03/55240319d4816fccfd2df4a3a8395aa1.jpg"
            ),
            productTag = ProductTag.DEFAULT,
            isFavorite = true,
            isAvailable = true,
            props = listOf(
                ProductSection.Properties(
                    // titles are given as raw string resource ids
                    title = StringDesc.toResourceStringDesc(2131952510),
                    description = "description"
                ),
                ProductSection.Characteristic(
                    title = StringDesc.toResourceStringDesc(2131952549),
                    attributes = listOf(
                        ProductSection.Characteristic.Attributes(
                            title = "тип продукта",
                            description = "губная помада"
                        ),
                        ProductSection.Characteristic.Attributes(
                            title = "пол",
                            description = "женский"
                        ),
                        ProductSection.Characteristic.Attributes(
                            title = "вес, г",
                            description = "3,5"
                        ),
                        ProductSection.Characteristic.Attributes(
                            title = "страна производитель",
                            description = "Франция"
                        ),
                        ProductSection.Characteristic.Attributes(
                            title = "артикул",
                            description = "206220SE"
                        )
                    )
                )
            ),
            category = Category(categoryId = CategoryId(513), categoryCode = CategoryCode("category_513"), name = "Возьмите с собой", image = null, subcategories = emptyList(), level = 0),
            nameplates = listOf(
                Nameplate.SAMPLE_FIRST,
                Nameplate.SAMPLE_SECOND,
                Nameplate.SAMPLE_FIRST,
                Nameplate.SAMPLE_SECOND,
            ),
            isReviewable = true,
            logo = null,
            review = null,
            bonusesAndGift = BonusesAndGift.DEFAULT
        )
    }
}
