/*
 * Implements three unrelated callbacks behind one four-argument function, chosen by the caseId
 * given at construction. Case 0 draws one brand row of a lazy list. Case 1 draws one order row: a
 * payment section, an optional delete dialog and a trailing element. Any other caseId reads the
 * four arguments as rectangle bounds and passes them to requestAutofill. The items and viewModel
 * fields are typed Any and cast inside each case, so each caseId needs its own pair: a SearchBrand
 * list with a SearchComponent, an Order list with a MainComponent2, or e0.c_2 with C0.G_2.
 */
package app.ui.widgets

import android.graphics.Rect
import app.actions.ItemClickAction
import app.bonus.PaymentSection
import app.catalog.ConfigCheckAction
import app.events.BoundEventLambda
import app.order.ui2.MainComponent2
import app.orders.Order
import app.search.model.SearchBrand
import app.ui.DialogControl
import app.ui.DispatchingAction
import app.ui.delete.showDeleteAlertDialog
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import androidx.compose.ui.j

class BrandAndQueryItems(
    private val items: Any,
    private val caseId: Int,
    private val viewModel: Any,
) : (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * The meaning of the four arguments depends on caseId. In cases 0 and 1 they are item scope,
     * index, composer and changed flags. Otherwise they are left, top, right and bottom.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        when (caseId) {
            0 -> {
                val lazyItemScope = first as A.f_2
                val index = (second as Number).toInt()
                val composer = third as androidx.compose.runtime.h_2
                val changed = (fourth as Number).toInt()
                // Compute the dirty flags for the scope and index parameters.
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.K(lazyItemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // When bits 4–5 (0x30) of changed are clear, the index bit is added: 32 if
                // composer.h(index) returns true, 16 otherwise.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.h(index)) 32 else 16)
                }
                // 0x93 keeps bits 0, 1, 4 and 7, and 146 is bits 1, 4 and 7. Example: dirty 18
                // masks to 18, not 146, so the second argument is true.
                if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
                    // The index reads items directly, so it must lie inside the list, and the
                    // element must be a SearchBrand or the cast throws.
                    val searchBrand = (items as List<*>)[index] as SearchBrand
                    // Every composer.L call with its integer key here is matched by one composer.D
                    // before the branch ends.
                    composer.L(2056102033)
                    ActionText(
                        0, 4, composer, null, searchBrand.name,
                        { (viewModel as SearchComponent).onBrandClick(searchBrand.code) }
                    )
                    composer.D()
                } else {
                    composer.w()
                }
            }
            1 -> {
                val lazyItemScope = first as A.f_2
                val index = (second as Number).toInt()
                val composer = third as androidx.compose.runtime.h_2
                val changed = (fourth as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.K(lazyItemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.h(index)) 32 else 16)
                }
                if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
                    val order = (items as List<*>)[index] as Order
                    composer.L(-821446317)
                    val rememberKey = order.orderId
                    composer.L(389143598)
                    // The state is looked up again only when composer.K(orderId) is true or
                    // composer.f() returns Composer.Empty. Otherwise the value from composer.f()
                    // is reused.
                    val keyChanged = composer.K(rememberKey)
                    var remembered = composer.f()
                    val component = viewModel as MainComponent2
                    val orderId = order.orderId
                    if (keyChanged || remembered == androidx.compose.runtime.Composer.Empty) {
                        // orderStates.value must be a Map keyed by orderId. A missing key gives
                        // null, which is stored and leads to no payment section.
                        remembered = (component.orderStates.value as Map<*, *>)[orderId] as MainComponent2.OrderState?
                        composer.E(remembered)
                    }
                    val orderState = remembered as MainComponent2.OrderState?
                    composer.D()
                    composer.L(389148108)
                    // Without an OrderState, neither the payment section nor the delete dialog is
                    // drawn, but the L(389148108) group still closes below.
                    if (orderState != null) {
                        PaymentSection(
                            order, orderState, A.j_2(6, component), P.J2_2(component, 2, order),
                            BoundEventLambda(component, 1, order), ItemClickAction(component, 3, order), null,
                            composer, 72
                        )
                        // The delete dialog appears only while dialogs holds an entry for this
                        // orderId.
                        val dialogControl = component.dialogs[orderId] as DialogControl?
                        if (dialogControl != null) {
                            showDeleteAlertDialog(
                                dialogControl, ConfigCheckAction(component, 2, order),
                                DispatchingAction(component, 3, order), composer, 64
                            )
                        }
                    }
                    composer.D()
                    // This element is drawn for every order, with or without state.
                    P.Y1_2.b(
                        androidx.compose.foundation.layout.f_2.c(
                            androidx.compose.foundation.layout.e_2.h(
                                androidx.compose.foundation.layout.e_2.h(
                                    androidx.compose.ui.Modifier, 16f, 0.0f, 2
                                ),
                                0.0f, 12f, 1
                            ).j(androidx.compose.foundation.layout.f_2.a),
                            1f
                        ),
                        0.0f, 0L, composer, 6, 6
                    )
                    // Closes the group opened by L(-821446317) at the start of the order row.
                    composer.D()
                } else {
                    composer.w()
                }
            }
            else -> {
                // Fallback case: the four ints are written into autofill.f, a Rect field that each
                // call overwrites.
                val left = (first as Number).toInt()
                val top = (second as Number).toInt()
                val right = (third as Number).toInt()
                val bottom = (fourth as Number).toInt()
                val autofill = items as e0.c_2
                autofill.f.set(left, top, right, bottom)
                val nodeId = (viewModel as C0.G_2).b
                val platformAutofill = autofill.a
                val rect: Rect = autofill.f
                // The Rect passed here is the same object set above, together with the node id
                // read from the C0.G_2 viewModel.
                platformAutofill.a.requestAutofill(autofill.c, nodeId, rect)
            }
        }
    }
}
