/*
 * Builds new cart values without changing the input: products are split by available stock, turned
 * into priced items, flagged as favourite, or resized. Resizing recomputes a line's prices and
 * bonuses from its unit values, then rebuilds the selected count and order totals from the
 * selected lines only.
 */
package cart

import catalog2.BrandId
import catalog2.BonusAmount
import catalog2.Money
import catalog2.ProductId
import catalog2.ShortProduct
import order_placement.ProductAmount
import kotlin.math.min

/**
 * The first list holds gifts whose isAvailable is true, and the second holds the rest.
 */
internal fun List<Cart.Gift>.partitionBySelected() = partition { it.isAvailable }

internal fun List<Cart.Product>.partitionByAvailability(
    availableProductsAndGifts: List<ProductAmount>,
): Pair<List<Cart.Product>, List<Cart.Product>> {
    val selectedProducts = ArrayList<Cart.Product>()
    val notSelectedProducts = ArrayList<Cart.Product>()
    forEach { product ->
        val availableAmount = availableProductsAndGifts
            .find { it.productId == product.productId }?.amount ?: 0
        // Only the first matching entry counts, and a product absent from the list gets 0. With
        // amount 5 and 3 available, 3 goes to the selected list and 2 to the other, so one product
        // can appear in both.
        val selectedAmount = min(availableAmount, product.amount)
        val notSelectedAmount = product.amount - selectedAmount
        if (selectedAmount > 0) {
            selectedProducts.add(product.copy(amount = selectedAmount))
        }
        if (notSelectedAmount > 0) {
            notSelectedProducts.add(product.copy(amount = notSelectedAmount))
        }
    }
    return selectedProducts to notSelectedProducts
}

internal fun Cart.Product.toPricedItem() = ShortProduct(
    offerId = offerId,
    productId = productId,
    price = price,
    brandId = BrandId(brandId),
)

internal fun Cart.withFavourite(productId: ProductId, isFavourite: Boolean): Cart {
    return copy(products = products.map { product ->
        if (product.productId == productId) product.copy(isFavorite = isFavourite) else product
    })
}

internal fun Cart.withProductAmount(productId: ProductId, productAmount: Int): Cart {
    // When no product has this id, the chain yields null and the cart is returned unchanged.
    return products.find { it.productId == productId }
        ?.let { currentProduct ->
            val currentProductIndex = products.indexOf(currentProduct)
            products.toMutableList().apply {
                remove(currentProduct)
                // With unitPrice 100 and amount 3, price becomes 300. oldPrice and bonuses scale
                // the same way and stay null when the unit value is null.
                val newProduct = currentProduct.copy(
                    amount = productAmount,
                    price = currentProduct.unitPrice.multiply(productAmount),
                    oldPrice = currentProduct.unitCost?.multiply(productAmount),
                    bonuses = currentProduct.unitBonuses?.let { BonusAmount(it.value * productAmount) },
                )
                // An amount of 0 drops the line. Any other amount puts it back at its old index,
                // so the product order is kept.
                if (newProduct.amount != 0) {
                    add(currentProductIndex, newProduct)
                }
            }
        }
        ?.let { localProducts ->
            copy(
                selectedProductAmount = localProducts.filter { it.isSelected }
                    .sumOf { it.amount },
                products = localProducts,
                orderDetails = orderDetails.copy(
                    amount = localProducts.filter { it.isSelected }
                        .map { it.oldPrice ?: it.price }
                        .reduceOrNull(Money::add)
                        .let { it ?: Money.ZERO }.takeIf { amount ->
                            amount != localProducts.filter {
                                // amount sums oldPrice, or price where oldPrice is absent, over
                                // the selected lines, and becomes null when it equals totalAmount.
                                // A line with old 120 and price 100 plus a line priced 50 gives
                                // 170 against 150, so 170 is kept.
                                it.isSelected
                            }.map { it.price }.reduceOrNull(Money::add)
                                ?: Money.ZERO
                        },
                    totalAmount = localProducts.filter { it.isSelected }
                        .map { it.price }
                        .reduceOrNull(Money::add)
                        ?: Money.ZERO,
                    bonuses = orderDetails.bonuses.copy(
                        accrue = localProducts.filter {
                            // Missing line bonuses count as 0, and when no lines are selected the
                            // accrued total is 0.
                            it.isSelected
                        }.map { it.bonuses ?: BonusAmount(0) }
                            .reduceOrNull { sum, bonuses -> BonusAmount(sum.value + bonuses.value) }
                            ?: BonusAmount(0),
                    )
                ),
            )
        }
        ?: this
}
