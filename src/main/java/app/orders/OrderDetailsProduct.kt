/*
 * Holds one product line of an order as a serializable value, with catalog identifiers, current
 * and undiscounted prices, display attributes and a quantity, plus a companion factory that builds
 * sample lists.
 */
package app.orders

import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import kotlinx.serialization.Serializable

/**
 * isFound is the only field with a default. It is true when omitted, including when a serialized
 * form lacks the field.
 */
@Serializable
data class OrderDetailsProduct(
    val id: ProductId?,
    val offerId: OfferId?,
    val image: String?,
    val name: String,
    val code: String?,
    val vendorCode: String?,
    val price: Money,
    val priceWithoutDiscount: Money,
    val isFavorite: Boolean,
    val color: OrderColor?,
    val volume: OrderVolume?,
    val brand: OrderBrand?,
    val amount: Int,
    val category: Category?,
    val isFound: Boolean = true,
) {
    companion object {
        /**
         * Indices run over the inclusive range 0..count, so count = 2 yields three products, and a
         * negative count yields an empty list.
         */
        fun createSampleProducts(count: Int): ArrayList<OrderDetailsProduct> {
            val products = (0..count).map {
                // Index 0 gets 333.0 and index 2 gets 999.0. Both prices use this value, so no
                // sample carries a discount.
                val priceAmount = (it + 1) * 333.0f
                // The amount alternates 1, 2, 1, and isFound is true only on even indices, so
                // index 1 has amount 2 and is not found.
                OrderDetailsProduct(
                    id = ProductId(it.toLong()),
                    offerId = OfferId(it.toLong()),
                    image = "https://static.shop.example/files/images/tag/part_22/440803/pre/500_500sb.jpg",
                    name = "Name $it",
                    code = "Code $it",
                    vendorCode = "VendorCode $it",
                    price = Money(MoneyAmount(priceAmount)),
                    priceWithoutDiscount = Money(MoneyAmount(priceAmount)),
                    isFavorite = false,
                    color = OrderColor(
                        value = "OrderGluing $it",
                        colorUrl = "file:///android_asset/catalog/product_color_mock_1.webp"
                    ),
                    volume = OrderVolume(value = "34 ml"),
                    brand = OrderBrand(
                        code = "Brand Code: $it",
                        name = "Brand $it",
                        id = it.toLong()
                    ),
                    amount = it % 2 + 1,
                    category = Category(
                        categoryId = CategoryId(513),
                        categoryCode = CategoryCode("category_513"),
                        name = "Возьмите с собой",
                        image = null,
                        subcategories = emptyList(),
                        level = 1
                    ),
                    isFound = it % 2 == 0,
                )
            }
            // The mapped list is copied to match the declared ArrayList return type.
            return ArrayList(products)
        }
    }
}
