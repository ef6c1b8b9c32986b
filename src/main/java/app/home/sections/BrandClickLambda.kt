/*
 * A click handler that, when invoked, reads brands[index] and passes its code to onOpenBrand.
 */
package app.home.sections

import catalog2.BrandCode
import shop.detail.ShopBrand

internal class BrandClickLambda(
    private val onOpenBrand: (BrandCode) -> Unit,
    private val brands: List<ShopBrand>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onOpenBrand.invoke(brands[index].code)
    }
}
