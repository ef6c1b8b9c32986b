/*
 * Holds the arguments of ProductCard.showProductCard, which stores one on the object V() returns;
 * invoke calls showProductCard again with them, the given composer and n_2.d(7) as changed.
 */
package app.ui.product

import K.n_2
import kotlin.Unit
import pricing.Price

public class ProductCardContent(
    val modifier: androidx.compose.ui.e_2,
    val imageUrl: String,
    val name: String,
    val description: String?,
    val price: Price,
    val oldPrice: Price?,
    displayDescription: Int
) : Function2<androidx.compose.runtime.h_2, Int, Unit> {
    public override operator fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        val changed1 = n_2.d(7)
        ProductCard.showProductCard(modifier, imageUrl, name, description, price, oldPrice, composer, changed1)
    }
}
