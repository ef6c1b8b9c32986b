/*
 * Sends the brand logo URL to onBannerClick; brand.logo must be non-null.
 */
package app.catalog.ui

import app.brand2.DetailedBrand

class CodeSubmitAction(
    val presenter: ProductListInteractor,
    val brand: DetailedBrand
) : Function0<Unit> {
    override fun invoke() {
        presenter.onBannerClick(brand.logo!!.url)
    }
}
