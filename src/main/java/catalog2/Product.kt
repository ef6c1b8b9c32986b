/*
 * Defines the serializable catalog product with its ids, brand, prices, availability flags,
 * nameplates, gluing info and review. It also holds a companion with a fixed list of six products
 * that is built once in the companion's init block. getProductsByIds turns each requested Long id
 * into an Int and passes it to product. product picks an entry from the list through ceil and
 * returns a copy that carries the requested id. toSummary works apart from the list: it copies a
 * subset of one product's fields into a ProductAnimationInfo, passing cost as oldPrice and the
 * productId's value as a string.
 */
package catalog2

import catalog2.GluingInfo.ColorOption
import catalog2.GluingInfo.Volume
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the product model in the catalog.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.Product")
data class Product(
    /**
     * Unique identifier for the product.
     */
    @SerialName("productId")
    val productId: ProductId,

    /**
     * Unique identifier for the offer.
     */
    @SerialName("offerId")
    val offerId: OfferId,

    /**
     * URL of the product's image.
     */
    @SerialName("image")
    val image: String?,

    /**
     * Unique identifier of the brand associated with the product.
     */
    @SerialName("brandId")
    val brandId: BrandId,

    /**
     * Name of the brand associated with the product
     */
    @SerialName("brandName")
    val brandName: String,

    /**
     * Brand code.
     */
    @SerialName("brandCode")
    val brandCode: BrandCode,

    /**
     * Name of the product.
     */
    @SerialName("name")
    val name: String,

    /**
     * Actual price of the product.
     */
    @SerialName("price")
    val price: Money,

    /**
     * Base price of the product.
     */
    @SerialName("cost")
    val cost: Money?,

    /**
     * Discount percentage applied to the product.
     */
    @SerialName("discount")
    val discount: Int?,

    /**
     * Card price of the product.
     */
    @SerialName("cardPrice")
    val cardPrice: Money?,

    /**
     * Флаг наличия подарка к товару.
     */
    @SerialName("withGift")
    val withGift: Boolean,

    /** Флаг нахождения товара в избранном */
    @SerialName("isFavorite")
    val isFavorite: Boolean,

    /** Флаг наличия товара */
    @SerialName("isAvailable")
    val isAvailable: Boolean,

    /** Список нейм-плейтов для отображения */
    @SerialName("nameplates")
    val nameplates: List<Nameplate>,

    @SerialName("gluingInfo")
    val gluingInfo: GluingInfo,

    @SerialName("code")
    val code: String?,

    @SerialName("vendorCode")
    val vendorCode: String?,

    @SerialName("review")
    val review: Review?,
) {
    /**
     * Преобразует [Product] в облегчённый [ProductAnimationInfo].
     */
    fun toSummary(): ProductAnimationInfo = ProductAnimationInfo(
        image = image,
        productId = productId.value.toString(),
        name = name,
        brandName = brandName,
        nameplates = nameplates,
        price = price,
        oldPrice = cost,
        isFavorite = isFavorite,
        review = review
    )

    /**
     * Kotlin runs the companion's init block once, the first time the companion is used, so the
     * list exists before getProductsByIds, product or ceil can read it.
     */
    companion object {
        // Declared without an initializer, so Kotlin requires the init block below to assign it
        // exactly once; entry i holds the product whose own id is i + 1.
        val products: List<Product>

        // Builds a list with the same length and order as ids, with one copy for each id. An empty
        // ids gives an empty list. A repeated id gives separate but equal copies. For example, ids
        // [7, 2] gives the data of product1 with ids 7 and the data of product2 with ids 2.
        fun getProductsByIds(ids: List<Long>): ArrayList<Product> {
            // mapTo fills the ArrayList created here, sized to ids in advance, and returns it, so
            // the caller gets a mutable list it owns.
            return ids.mapTo(ArrayList(ids.size)) {
                // toInt keeps only the low 32 bits of the Long, so the id written back into the
                // copy is that Int value; for example, 4294967297 becomes 1 and so maps to
                // product1 with ids 1.
                val productIdInt = it.toInt()
                // The chosen entry is never handed out directly; product always returns a copy
                // whose productId and offerId have been replaced.
                product(productIdInt)
            }
        }

        // Builds the six entries as locals and assigns products only at the end, so products is
        // set once with the full list.
        init {
            // Has no cost and no discount but does have a card price; gluing info has no volumes
            // and no colors.
            val product1 = Product(
                productId = ProductId(1),
                offerId = OfferId(1),
                image = "file:///android_asset/catalog/product_mock.webp",
                brandId = BrandId(1),
                brandName = "MINUS 417",
                brandCode = BrandCode("brand_1"),
                name = "DENSITY Мусс для придания прикорневого объе...",
                price = Money(amount = MoneyAmount(39600)),
                cost = null,
                discount = null,
                cardPrice = Money(amount = MoneyAmount(38000)),
                withGift = true,
                isFavorite = false,
                isAvailable = true,
                nameplates = listOf(
                    Nameplate(
                        nameplateId = NameplateId(0),
                        name = "КЕШБЭК 30%",
                        code = NameplateCode("0"),
                        type = NameplateType.StandardNameplateType(
                            colorType = NameplateColor.GOLD,
                            viewType = NameplateStyle.LABEL
                        )
                    )
                ),
                gluingInfo = GluingInfo(volumes = listOf(), colorUrls = listOf()),
                review = null,
                code = "code",
                vendorCode = "vendorCode"
            )

            // Has cost and a discount but no card price, and is not available. The discount is
            // stored as given and is not derived from price and cost. Three volumes are offered,
            // with the first one selected.
            val product2 = Product(
                productId = ProductId(2),
                offerId = OfferId(2),
                image = "file:///android_asset/catalog/product_mock.webp",
                brandId = BrandId(2),
                brandName = "DOLCE&GABBANA",
                brandCode = BrandCode("brand_2"),
                name = "I`CE PROFESSIONAL Тонирующая маска для светлых волос",
                price = Money(amount = MoneyAmount(358500)),
                cost = Money(amount = MoneyAmount(487000)),
                discount = 25,
                cardPrice = null,
                withGift = false,
                isFavorite = false,
                isAvailable = false,
                nameplates = listOf(
                    Nameplate(
                        nameplateId = NameplateId(0),
                        name = "КЕШБЭК 30%",
                        code = NameplateCode("0"),
                        type = NameplateType.StandardNameplateType(
                            colorType = NameplateColor.GOLD,
                            viewType = NameplateStyle.LABEL
                        )
                    )
                ),
                gluingInfo = GluingInfo(listOf(Volume("25 мл", selected = true),
                    Volume("75 мл", selected = false),
                    Volume("100 мл", selected = false)), listOf()),
                review = null,
                code = "code",
                vendorCode = "vendorCode"
            )

            // Has price, cost, discount and card price together, plus a gift, and a single silver
            // nameplate; its volumes match product2.
            val product3 = Product(
                productId = ProductId(3),
                offerId = OfferId(3),
                image = "file:///android_asset/catalog/product_mock.webp",
                brandId = BrandId(3),
                brandName = "Natura Siberica",
                brandCode = BrandCode("brand_3"),
                name = "I`CE PROFESSIONAL Тонирующая маска для светлых волос",
                price = Money(amount = MoneyAmount(250000)),
                cost = Money(amount = MoneyAmount(487000)),
                discount = 25,
                cardPrice = Money(amount = MoneyAmount(198050)),
                withGift = true,
                isFavorite = false,
                isAvailable = true,
                nameplates = listOf(
                    Nameplate(
                        nameplateId = NameplateId(2),
                        name = "НОВИНКА",
                        code = NameplateCode("2"),
                        type = NameplateType.StandardNameplateType(
                            colorType = NameplateColor.SILVER,
                            viewType = NameplateStyle.LABEL
                        )
                    )
                ),
                gluingInfo = GluingInfo(listOf(Volume("25 мл", selected = true),
                    Volume("75 мл", selected = false),
                    Volume("100 мл", selected = false)), listOf()),
                review = null,
                code = "code",
                vendorCode = "vendorCode"
            )

            // The only entry with no volumes: gluing info lists two color options, neither of them
            // selected. It carries two nameplates that differ in code and view type.
            val product4 = Product(
                productId = ProductId(4),
                offerId = OfferId(4),
                image = "file:///android_asset/catalog/product_mock.webp",
                brandId = BrandId(4),
                brandName = "STERLING PARFUMS",
                brandCode = BrandCode("brand_4"),
                name = "DENSITY Мусс для придания прикорневого объе...",
                price = Money(amount = MoneyAmount(67000)),
                cost = Money(amount = MoneyAmount(220000)),
                discount = 60,
                cardPrice = Money(amount = MoneyAmount(48000)),
                withGift = false,
                isFavorite = false,
                isAvailable = true,
                nameplates = listOf(
                    Nameplate(
                        nameplateId = NameplateId(0),
                        name = "КЕШБЭК 30%",
                        code = NameplateCode("0"),
                        type = NameplateType.StandardNameplateType(
                            colorType = NameplateColor.GOLD,
                            viewType = NameplateStyle.LABEL
                        )
                    ),
                    Nameplate(
                        nameplateId = NameplateId(1),
                        name = "БЕСТСЕЛЛЕР",
                        code = NameplateCode("1"),
                        type = NameplateType.StandardNameplateType(
                            colorType = NameplateColor.GOLD,
                            viewType = NameplateStyle.TAG
                        )
                    )
                ),
                gluingInfo = GluingInfo(listOf(),
                    listOf(ColorOption(selected = false, image = "file:///android_asset/catalog/product_color_mock_1.webp"),
                        ColorOption(selected = false, image = "file:///android_asset/catalog/product_color_mock_2.webp"))
                ),
                review = null,
                code = "code",
                vendorCode = "vendorCode"
            )

            // Not available, with no cost or discount but with a card price; it has two nameplates
            // with different colors and three volumes with the first selected.
            val product5 = Product(
                productId = ProductId(5),
                offerId = OfferId(5),
                image = "file:///android_asset/catalog/product_mock.webp",
                brandId = BrandId(5),
                brandName = "MINUS 417",
                brandCode = BrandCode("brand_5"),
                name = "DENSITY Мусс 8для придания прикорневого объе...",
                price = Money(amount = MoneyAmount(150000)),
                cost = null,
                discount = null,
                cardPrice = Money(amount = MoneyAmount(98000)),
                withGift = false,
                isFavorite = false,
                isAvailable = false,
                nameplates = listOf(
                    Nameplate(
                        nameplateId = NameplateId(0),
                        name = "КЕШБЭК 30%",
                        code = NameplateCode("0"),
                        type = NameplateType.StandardNameplateType(colorType = NameplateColor.GOLD, viewType = NameplateStyle.LABEL),
                    ),
                    Nameplate(
                        nameplateId = NameplateId(2),
                        name = "НОВИНКА",
                        code = NameplateCode("2"),
                        type = NameplateType.StandardNameplateType(colorType = NameplateColor.SILVER, viewType = NameplateStyle.LABEL),
                    )
                ),
                gluingInfo = GluingInfo(listOf(Volume("25 мл", selected = true),
                    Volume("75 мл", selected = false),
                    Volume("100 мл", selected = false)),
                    listOf()
                ),
                review = null,
                code = "code",
                vendorCode = "vendorCode"
            )

            // Has no nameplates and no cost, discount or card price; it is the only entry with
            // both volumes and colors, with the first of each selected.
            val product6 = Product(
                productId = ProductId(6),
                offerId = OfferId(6),
                image = "file:///android_asset/catalog/product_mock.webp",
                brandId = BrandId(6),
                brandName = "DOLCE&GABBANA",
                brandCode = BrandCode("brand_6"),
                name = "DENSITY Мусс 8для придания прикорневого объе...",
                price = Money(amount = MoneyAmount(39560)),
                cost = null,
                discount = null,
                cardPrice = null,
                withGift = false,
                isFavorite = false,
                isAvailable = true,
                nameplates = listOf(),
                gluingInfo = GluingInfo(listOf(Volume("25 мл", selected = true),
                    Volume("75 мл", selected = false),
                    Volume("100 мл", selected = false)),
                    listOf(ColorOption(selected = true, image = "file:///android_asset/catalog/product_color_mock_1.webp"),
                        ColorOption(selected = false, image = "file:///android_asset/catalog/product_color_mock_2.webp"))
                ),
                review = null,
                code = "code",
                vendorCode = "vendorCode"
            )

            // The order here sets which id maps to which entry: id n picks index (n - 1) mod 6, so
            // reordering the list changes what every id returns.
            products = listOf(product1, product2, product3, product4, product5, product6)
        }

        // Maps an id onto one of the mock products.
        private fun ceil(id: Int): Product {
            // The index is the id minus one, wrapped by the list size with a non-negative
            // remainder, so with six products the index is 0 to 5; for example, id 1 gives
            // product1, id 6 gives product6 and id 7 gives product1 again. With an empty list the
            // divisor is zero and the division throws.
            val catalogProductIdx = (id - 1).mod(products.size)
            // The returned element still carries its own productId and offerId, for example 1 for
            // product1; product overwrites both before anything leaves the companion.
            return products[catalogProductIdx]
        }

        // copy keeps every other field of the chosen entry and shares its lists, nameplates and
        // gluing info, replacing only the two ids. For example, id 8 takes index 1, the data of
        // product2, and returns it with productId 8 and offerId 8.
        private fun product(id: Int): Product =
            ceil(id).copy(
                productId = ProductId(id.toLong()),
                offerId = OfferId(id.toLong())
            )
    }
}
