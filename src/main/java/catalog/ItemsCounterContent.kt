/*
 * Draws the product count line at the top of the favourites grid as a function object that takes
 * the grid item scope, a composer and a change mask; runComposable runs the body with the given
 * composer.
 */
package catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.getCustomColors
import app.theme.getCustomTypography
import B.w_2
import bridge.runComposable
import catalog2.ProductsData

/** The grid's first line: how many favourite products there are (mode 0). */
class ItemsCounterContent(private val mode: Int, private val data: ProductsData) : (w_2, Composer, Int) -> Unit {
    override fun invoke(scope: w_2, composer: Composer, changed: Int) = composer.runComposable {
        // productsAmount is passed twice: first to pick the plural form, then as the number
        // formatted into it, so 1 and 5 may pick different forms, each showing its own number.
        Text(
            text = pluralStringResource(R.plurals.catalog_products_count, data.productsAmount, data.productsAmount),
            modifier = Modifier.padding(bottom = 4.dp),
            color = getCustomColors().text.secondary,
            style = getCustomTypography().body.small,
        )
    }
}
