/*
 * Zero-argument callback that makes one call on a stored target, with kindVariant choosing both
 * the type the target is cast to and the method called.
 */
package app.categoryinfo

import garmelix.GarmeLixComponent
import app.webpage.BrandDetailsComponent2
import app.onboarding3.OnboardingActions
import products.ui.CategoryProductsComponent
import app.product.ProductsViewModel

internal class CategoriesButtonCallback(
    val kindVariant: Int,
    val selectHeaderActionVariant: Any
) : () -> Unit {
    override fun invoke() {
        // Kind 0 calls the sorting click on a CategoryScreen, and kinds 1 to 4 call the matching
        // action on their own types; any other value falls through to BrandDetailsComponent2. A
        // target of the wrong type throws ClassCastException when the callback runs, not when it
        // is built.
        when(kindVariant) {
            0 ->
                (selectHeaderActionVariant as CategoryScreen).onSortingButtonClick()
            1 -> (selectHeaderActionVariant as GarmeLixComponent).onLoadNext()
            2 -> (selectHeaderActionVariant as ProductsViewModel).loadNextPage()
            3 -> (selectHeaderActionVariant as CategoryProductsComponent).onCategoriesClick()
            4 -> (selectHeaderActionVariant as OnboardingActions).onNextClick()
            else -> (selectHeaderActionVariant as BrandDetailsComponent2).onCategoriesButtonClick()
        }
    }
}
