package productwidgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductLabel
import app.catalog.ui4.ProductPriceContent
import app.theme.CustomTheme
import bridge.runComposable
import catalog2.Money

/** The quick sheet's product header: name over brand, then the price with the old price. */
object ProductHeaderKt {
    @JvmStatic
    fun ProductHeader(
        modifier: Modifier,
        name: String,
        price: Money,
        brandName: String,
        oldPrice: Money?,
        discount: Int?,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable { ProductHeader(modifier, name, price, brandName, oldPrice, discount) }
}

@Composable
fun ProductHeader(
    modifier: Modifier,
    name: String,
    price: Money,
    brandName: String,
    oldPrice: Money?,
    discount: Int?,
) {
    Column(modifier) {
        ProductLabel(name, "", brandName)
        ProductPriceContent(price, oldPrice, "", null, Modifier.padding(top = 12.dp))
        // A discount, when one is known, is shown as "-25%" under the price.
        discount?.let {
            Text("-$it%", color = CustomTheme.colors.text.negative, style = CustomTheme.typography.body.small)
        }
    }
}
