package app.catalog.ui

import app.brand2.DetailedBrand

class CodeSubmitAction(
    val presenter: CatalogComponent,
    val brand: DetailedBrand
) : Function0<Unit> {
    override fun invoke() {
        // Navigates with the logo's code, not its imageUrl.
        presenter.navigateToLink(brand.logo.code)
    }
}
