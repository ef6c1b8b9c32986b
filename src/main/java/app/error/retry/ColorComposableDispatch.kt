/*
 * Packs one of three composable calls into a Function2 that Compose can invoke with a Composer.
 * Kind 0 renders SectionTitle, kind 1 ShopsContent, and any other kind OrderFinalizationContent,
 * with first and second cast to the argument types each call expects.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.forecast.ShopsComponent2
import app.ui.forecast.ShopsContent
import app.orders.deliverymethod.CartComponent2
import orderfinalization.OrderFinalizationContent

/** Recomposes one of several content blocks; [kind] selects which. */
class ColorComposableDispatch(
    val changed: Int,
    val kind: Int,
    val first: Any,
    val second: Any
) : Function2<Composer, Int, Unit> {

    /**
     * Puts the modifier in first and the component in second with kind 1, matching the casts in
     * the ShopsContent branch.
     */
    constructor(component: ShopsComponent2, modifier: Modifier, changed: Int) :
        this(changed, 1, modifier, component)

    /**
     * The incoming p2 is not used; each branch passes the stored changed value with its lowest bit
     * set, through updateChangedFlags.
     */
    override operator fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> SectionTitle(updateChangedFlags(changed or 1), p1, first as Modifier, second as String)
            1 -> ShopsContent(
                second as ShopsComponent2, first as Modifier,
                p1, updateChangedFlags(changed or 1)
            )

            else -> OrderFinalizationContent(
                first as CartComponent2, second as Modifier.Companion,
                p1, updateChangedFlags(changed or 1)
            )
        }
    }
}
