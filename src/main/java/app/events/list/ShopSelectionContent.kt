/*
 * Captures every argument of ShopSelectionScreen.show. ShopSelectionScreen stores an instance on
 * its scope, and invoking that instance composes the screen again with the same inputs and the
 * composer it is given.
 */
package app.events.list

import androidx.compose.runtime.Composer
import app.eventfilter.EventFilterShop
import garmelix.ShopAndProductCheckReference
import garmelix.ClickActionReference2
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

class ShopSelectionContent(
    private val inputControl: InputControl,
    private val groupedShops: LinkedHashMap<String, List<EventFilterShop>>,
    private val overrideShops: Map<String, List<EventFilterShop>>?,
    private val initialQuery: String?,
    private val selectedId: String?,
    private val onShopCheckedChange: ShopAndProductCheckReference,
    private val onConfirmClick: ClickActionReference2,
    index: Int
): Lambda<Unit>(arity = 2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags handed on come from the fixed 585 passed through K.n_2.d, whatever changed
        // value this invoke receives.
        ShopSelectionScreen.show(
            inputControl = this.inputControl,
            groupedShops = this.groupedShops,
            overrideShops = this.overrideShops,
            initialQuery = this.initialQuery,
            selectedId = this.selectedId,
            onShopCheckedChange = this.onShopCheckedChange,
            onConfirmClick = this.onConfirmClick,
            composer = composer,
            changed = K.n_2.d(585)
        )
    }
}
