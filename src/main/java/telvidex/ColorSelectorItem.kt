/*
 * Item content that draws a ColorPicker for details.colors, reading the current selectedColor and
 * inStock values on each run. A chosen colour goes through SelectionReference with class id 0,
 * which casts it to ProductColor and calls the presenter's onChangeColorClick.
 */
package telvidex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.product3.ProductColor
import app.product3.TelviDex
import kotlin.jvm.functions.Function3
import app.ui.product.ColorPicker
import bridge.runComposable
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.ui.j

class ColorSelectorItem(
    private val details: TelviDex,
    private val viewModel: ProductDetailsPresenter,
    private val selectedColor: State<*>,
    private val inStock: State<*>
) : Function3<A.f_2, Composer, Int, Unit> {
    override fun invoke(p1: A.f_2, p2: Composer, p3: Int) {
        val composer: Composer = p2
        // With p3 masked by 0x51 equal to 16 and r() true, the body calls w() and returns without
        // drawing; p3 = 16 qualifies, but p3 = 17 does not.
        if ((p3 and 0x00000051) == 16 && composer.r()) {
            composer.w()
            return
        }
        val modifier = androidx.compose.foundation.layout.e_2.j(Modifier, 0.0f, 32f, 0.0f, 0.0f, 13)
        val productColor: ProductColor? = selectedColor.value as ProductColor?
        val colors: List<ProductColor> = details.colors
        // The colour cast above accepts null, but this cast throws if inStock holds null or a
        // non-Boolean.
        val inStockValue: Boolean = inStock.value as Boolean
        val onColorClick = SelectionReference(0, viewModel)
        // The link under the colours flips the grid and the list (the presenter's retry).
        val onCatalogClick = viewModel::retry
        composer.runComposable { ColorPicker(modifier, productColor, colors, inStockValue, { onColorClick(it) }, onCatalogClick) }
    }
}
