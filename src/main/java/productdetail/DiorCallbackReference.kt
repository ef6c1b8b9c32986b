/*
 * Forwards one argument to one of three receivers, chosen by the kind fixed at construction,
 * casting both receiver and argument.
 */
package productdetail

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import app.catalog.home.CategoryScreen
import norneza.DiorLine
import norneza.DiorProduct

private class DiorCallbackReference(private val kind: Int, private val receiver: Any) : Function1<Any, Unit> {


    override fun invoke(p0: Any) {
        // Kinds 0 and 1 are explicit; any other value takes the dispatcher branch, and a
        // mismatched receiver or argument type throws ClassCastException.
        when (this.kind) {
            0 -> (this.receiver as ProductDetailsController).onDiorFavoriteClick(p0 as DiorProduct)
            1 -> (this.receiver as CategoryScreen).onSeeAllLineProductsClick(p0 as DiorLine)
            else -> (this.receiver as OnBackPressedDispatcher).b(p0 as OnBackPressedCallback)
        }
    }
}
