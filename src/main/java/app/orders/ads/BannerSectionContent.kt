/*
 * Composable body for the order ad screen. It reads the placement state on each run and hands it
 * to the pull-refresh widget along with two callbacks bound to the view model. It passes
 * BannerSlot as the widget's content, so the same view model and banner state reach the payment
 * status view.
 */
package app.orders.ads

import Z.c_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import app.banner2.PullRefreshLceWidget
import app.catalog.ActionCallbackAdapter
import app.dialog2.ActionReference
import app.ui.utils.LoadableState
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class BannerSectionContent(
    val placementState: k0_2<*>,
    val bannerState: k0_2<*>,
    val viewModel: OrderAdScreenActions
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()
            // The cast throws ClassCastException if the state holds anything other than a
            // LoadableState.
            val loadable = placementState.value as LoadableState<*>
            // Both callbacks are new objects on every run, and each keeps the view model as its
            // receiver.
            val actionCallbackAdapter = ActionCallbackAdapter(7, viewModel)
            val actionReference = ActionReference(2, viewModel)

            PullRefreshLceWidget(
                loadable,
                actionCallbackAdapter,
                actionReference,
                modifier,
                false,
                null,
                c_2.c(
                    -685440896,
                    composer,
                    BannerSlot(viewModel, bannerState)
                ),
                composer,
                0x180008,
                48
            )
        }
    }
}
