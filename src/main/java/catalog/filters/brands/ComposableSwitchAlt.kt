/*
 * A second dispatch table of composable content. It chooses among six bodies by kind and casts the
 * stored first and second arguments for the chosen one. Each instance is fixed at construction and
 * later invoked as a no-argument composable.
 */
package catalog.filters.brands

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.history.calendar.DayChangeRow
import app.orders.deliverymethod.DeliveryMethodComposables
import app.orders.deliverymethod.DeliveryMethodContent
import app.norneza.NorneZaBody
import app.norneza.NorneZaMainComponent
import confirmlogin.ConfirmLoginViewModel
import confirmlogin.RegisterForm
import app.club.Operation
import product.showEmptyStateWithRetry

private class ComposableSwitchAlt(
    private val changedFlags: Int,
    private val kind: Int,
    private val first: Any,
    private val second: Any?
) : @Composable () -> Unit {

    /**
     * Sets kind to 3, the branch that reads first as the modifier and second as the retry
     * callback, so this argument order always reaches a matching branch.
     */
    constructor(changedFlags: Int, modifier: Modifier, onRetry: () -> Unit) :
        this(changedFlags, 3, modifier, onRetry)

    @Composable
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val controller = first as FilterActions
                val modifier = second as Modifier
                BrandsFilterUi(controller, modifier)
            }

            1 -> {
                val item = first as Operation
                DayChangeRow(item)
            }

            2 -> {
                val controller = first as ConfirmLoginViewModel
                val modifier = second as Modifier
                RegisterForm(controller, modifier)
            }

            3 -> {
                val modifier = first as Modifier
                val onRetry = second as () -> Unit
                showEmptyStateWithRetry(modifier, onRetry)
            }

            4 -> {
                val deliveryMethodComposables = first as DeliveryMethodComposables
                DeliveryMethodContent(
                    deliveryMethodComposables,
                    Modifier
                )
            }

            else -> {
                // Unlike the other branches, this one takes the modifier first and the component
                // second. It also handles every kind above 4 or below 0.
                val modifier = first as Modifier
                val component = second as NorneZaMainComponent
                NorneZaBody(modifier, component)
            }
        }
    }
}
