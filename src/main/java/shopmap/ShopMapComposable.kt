/*
 * Draws the shop map filter bar from a ShopMapDataStore state and turns each callback of the bar
 * into an intent sent through that state's processIntent.
 */
package shopmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ShopFilterBar(
    state: ShopMapDataStore.State,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    with(state) {
        ShopMapFilterBar(
            modifier = modifier,
            brands = brands,
            displayFewProduct = selected,
            selectedBrand = brand,
            hasMoreBrands = hasMoreBrands,
            onToggleLargeIcon = {
                processIntent(ShopMapDataStore.Intent.ToggleFewProductBrand)
            },
            onToggleBrand = { brand ->
                if (brand == this.brand) {
                    // Tapping the brand that is already selected sends SelectBrand(null), which
                    // clears the selection; tapping any other brand selects it by its code.
                    processIntent(ShopMapDataStore.Intent.SelectBrand(null))
                } else {
                    processIntent(ShopMapDataStore.Intent.SelectBrand(brand.code))
                }
            },
            onLoadMoreBrands = {
                processIntent(ShopMapDataStore.Intent.LoadMoreBrands)
            }
        )
    }
}
