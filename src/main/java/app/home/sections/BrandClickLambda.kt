package app.home.sections

import auth.sms.MultiLambda
import catalog2.BrandCode
import shop.detail.ShopBrand

internal class BrandClickLambda(
    private val onOpenBrand: MultiLambda,
    private val brands: List<ShopBrand>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The brand is read at click time, so an index past the list end throws here.
        onOpenBrand.invoke(BrandCode(brands[index].code))
    }
}
