/*
 * Models a shopping cart as plain immutable data. A Cart value carries the item counts, the
 * product lines, the gift lines, the order totals, the applied promo code and one availability
 * flag. Product, CartProductColor, CartProductVolume and Gift are nested value types that a Cart
 * holds by composition, with money and bonus figures wrapped in catalog2 types rather than raw
 * numbers. The code computes nothing itself: behaviour comes only from the generated data class
 * members, so a changed cart is made with copy() and compared by structural equality over every
 * field, nested lists included. Two companion values give a blank starting cart and a filled
 * example, and the filled one draws its gifts from Gift.DEFAULT_GIFTS.
 */
package cart

import catalog2.BonusAmount
import catalog2.BrandCode
import catalog2.Category
import catalog2.CategoryId
import catalog2.CategoryCode
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.Nameplate
import catalog2.OfferId
import catalog2.ProductId
import catalog2.VendorCode

/**
 * selectedProductAmount and giftAmount are stored separately from the products and gifts lists, so
 * nothing in this class keeps them equal to those list sizes, and whoever builds a Cart sets both.
 * In SAMPLE, giftAmount 2 matches the two entries of DEFAULT_GIFTS. Because equals covers
 * orderDetails and promoCode too, two carts with the same lines but different totals compare
 * unequal.
 */
data class Cart(
    val selectedProductAmount: Int,
    val giftAmount: Int,
    val products: List<Product>,
    val gifts: List<Gift>,
    val orderDetails: OrderDetails,
    val promoCode: PromoCode,
    val isSailPlayAvailable: Boolean,
) {

    /**
     * One cart line. Many fields are nullable, including vendorCode, maxAmount, oldPrice, bonuses,
     * color, volume, unitCost and unitBonuses, so readers must handle their absence. price,
     * unitPrice, category and nameplates are always present. In SAMPLE every line has amount 1 and
     * price equal to unitPrice, so the samples do not show how the two relate for larger amounts.
     * The first sample line carries a color and no volume, and the second carries a volume and no
     * color.
     */
    data class Product(
        val offerId: OfferId,
        val productId: ProductId,
        val vendorCode: VendorCode?,
        val name: String,
        val description: String,
        val amount: Int,
        val maxAmount: Int?,
        val price: Money,
        val oldPrice: Money?,
        val image: String,
        val bonuses: BonusAmount?,
        val color: CartProductColor?,
        val volume: CartProductVolume?,
        val isAvailable: Boolean,
        val isFavorite: Boolean,
        val unitPrice: Money,
        val unitCost: Money?,
        val unitBonuses: BonusAmount?,
        val category: Category,
        val brandId: Long,
        val brandCode: BrandCode,
        val brandName: String,
        val selectionProductsAvailable: Boolean,
        val isSelected: Boolean,
        val onlyStore: Boolean,
        val nameplates: List<Nameplate>,
    )

    /**
     * Display text for a line's shade plus a string address for its swatch picture; in SAMPLE that
     * address is a local asset file.
     */
    data class CartProductColor(
        val name: String,
        val colorUrl: String
    )

    /** The volume of a cart line that comes in volumes, e.g. "40 ml". */
    data class CartProductVolume(
        val value: String
    )

    /**
     * The internal constructor lets only code in the same module create Gift values, so other
     * modules receive them through Cart.gifts or DEFAULT_GIFTS. isAvailable is a plain flag with
     * no link to any Product line's availability.
     */
    data class Gift internal constructor(
        val productId: ProductId,
        val name: String,
        val info: String,
        val image: String,
        val isAvailable: Boolean,
    ) {

        companion object {
            /**
             * Two ready-made gifts with productId 1 and 2, empty info text, the same local
             * placeholder image and isAvailable true. SAMPLE passes this list unchanged as its
             * gifts. As a companion val it is created once, and every reader gets the same List
             * instance.
             */
            val DEFAULT_GIFTS = listOf(
                Gift(
                    productId = ProductId(1),
                    name = "За покупку Erborian",
                    info = "",
                    image = "file:///android_asset/catalog/product_mock.webp",
                    isAvailable = true,
                ),
                Gift(
                    productId = ProductId(2),
                    name = "Купите еще на 500 ₽",
                    info = "",
                    image = "file:///android_asset/catalog/product_mock.webp",
                    isAvailable = true,
                )
            )
        }
    }

    /**
     * Fixed carts built once when Cart's companion is initialised and then shared by every user.
     * In SAMPLE, both products use offerId 22 and category 513 while their productId values
     * differ, 1 and 2, so offerId alone does not tell the two sample lines apart but productId
     * does. Each sample nameplates list repeats the same two entries twice. Since these values are
     * shared, derive a changed cart from them with copy() rather than rebuilding one by hand.
     */
    companion object {
        /**
         * Starting value before any cart data exists. Counts and money totals are zero,
         * totalDiscount is null rather than zero, and the promo code holds empty text.
         * isSailPlayAvailable is true, so code that checks that flag does not tell an empty cart
         * apart by it.
         */
        val EMPTY = Cart(
            selectedProductAmount = 0,
            giftAmount = 0,
            products = emptyList(),
            gifts = emptyList(),
            orderDetails = OrderDetails(
                totalAmount = Money.ZERO,
                totalDiscount = null,
                amount = Money.ZERO,
                discounts = emptyList(),
                bonuses = OrderDetails.Bonuses(
                    writeOff = BonusAmount(0),
                    accrue = BonusAmount(0),
                ),
                maxOrderLimit = Money.ZERO,
                isExceed = false,
                isSpendBonuses = false,
            ),
            promoCode = PromoCode.EMPTY,
            isSailPlayAvailable = true,
        )
        /**
         * Filled example whose order totals agree with its lines. totalAmount 1750100 = 1450100 +
         * 300000, the oldPrice values. amount 1275000 = 1050000 + 225000, the price values.
         * totalDiscount 475100 = 1750100 − 1275000, which also equals the discounts 405300 + 19800
         * + 50000. The bonus payment of 19800 pairs with bonuses.writeOff 198. Keep these sums in
         * step when editing any one figure.
         */
        val SAMPLE = Cart(
            selectedProductAmount = 2,
            giftAmount = 2,
            products = listOf(
                Product(
                    offerId = OfferId(22),
                    productId = ProductId(1),
                    vendorCode = VendorCode("F0946HG8"),
                    name = "MINUS 417",
                    description = "ENIGMA POUR FEMME Матовая помада",
                    amount = 1,
                    maxAmount = null,
                    price = Money(MoneyAmount(1050000)),
                    oldPrice = Money(MoneyAmount(1450100)),
                    image = "https://cdn1.ozone.ru/s3/multimedia-a/6809217130.jpg",
                    bonuses = BonusAmount(86),
                    color = CartProductColor(
                        name = "№01 Always Red",
                        colorUrl = "file:///android_asset/catalog/product_color_mock_1.webp"
                    ),
                    volume = null,
                    isAvailable = true,
                    isFavorite = true,
                    unitPrice = Money(MoneyAmount(1050000)),
                    unitCost = Money(MoneyAmount(1450100)),
                    unitBonuses = BonusAmount(86),
                    category = Category(
                        categoryId = CategoryId(513),
                        categoryCode = CategoryCode("category_513"),
                        name = "Возьмите с собой",
                        image = null,
                        subcategories = emptyList(),
                        level = 1,
                    ),
                    brandId = 36,
                    brandCode = BrandCode("brand_1"),
                    brandName = "VALNODOR COLLECTION",
                    selectionProductsAvailable = true,
                    isSelected = false,
                    onlyStore = false,
                    nameplates = listOf(
                        Nameplate.SAMPLE_FIRST,
                        Nameplate.SAMPLE_SECOND,
                        Nameplate.SAMPLE_FIRST,
                        Nameplate.SAMPLE_SECOND,
                    ),
                ),
                Product(
                    offerId = OfferId(22),
                    productId = ProductId(2),
                    vendorCode = VendorCode("F0946HG9"),
                    name = "ERBORIAN",
                    description = "SUPER BB КРЕМ ДЛЯ ЛИЦА СВЕТЛЫЙ",
                    amount = 1,
                    maxAmount = null,
                    price = Money(MoneyAmount(225000)),
                    oldPrice = Money(MoneyAmount(300000)),
                    image = "https://static-sile.iledebeaute.ru/files/images/tag/part_20/405456/pre/500_500sb.jpg",
                    bonuses = BonusAmount(86),
                    color = null,
                    volume = CartProductVolume("40 ml"),
                    isAvailable = false,
                    isFavorite = true,
                    unitPrice = Money(MoneyAmount(225000)),
                    unitCost = Money(MoneyAmount(300000)),
                    unitBonuses = BonusAmount(86),
                    category = Category(
                        categoryId = CategoryId(513),
                        categoryCode = CategoryCode("category_513"),
                        name = "Возьмите с собой",
                        image = null,
                        subcategories = emptyList(),
                        level = 1,
                    ),
                    brandId = 36,
                    brandCode = BrandCode("brand_2"),
                    brandName = "CHANEL",
                    selectionProductsAvailable = true,
                    isSelected = false,
                    onlyStore = true,
                    nameplates = listOf(
                        Nameplate.SAMPLE_FIRST,
                        Nameplate.SAMPLE_SECOND,
                        Nameplate.SAMPLE_FIRST,
                        Nameplate.SAMPLE_SECOND,
                    )
                )
            ),
            gifts = Gift.DEFAULT_GIFTS,
            orderDetails = OrderDetails(
                totalAmount = Money(MoneyAmount(1750100)),
                totalDiscount = Money(MoneyAmount(475100)),
                amount = Money(MoneyAmount(1275000)),
                discounts = listOf(
                    OrderDetails.Discount(
                        name = "Cкидка по акции",
                        amount = Money(MoneyAmount(405300)),
                        paymentType = GiftKind.MONEY,
                    ),
                    OrderDetails.Discount(
                        name = "Оплата бонусами",
                        amount = Money(MoneyAmount(19800)),
                        paymentType = GiftKind.BONUSES,
                    ),
                    OrderDetails.Discount(
                        name = "Cкидка по промо-коду",
                        amount = Money(MoneyAmount(50000)),
                        paymentType = GiftKind.MONEY,
                    ),
                ),
                bonuses = OrderDetails.Bonuses(
                    writeOff = BonusAmount(198),
                    accrue = BonusAmount(3617),
                ),
                maxOrderLimit = Money(MoneyAmount(15000000)),
                isExceed = false,
                isSpendBonuses = true,
            ),
            promoCode = PromoCode.NY2024,
            isSailPlayAvailable = true,
        )
    }
}
