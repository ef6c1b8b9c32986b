/*
 * Content slot that draws the order payment status. It takes the payment state supplied by the
 * enclosing widget and adds the order number and the current banner status. It binds the
 * navigation, banner-viewed and banner-click callbacks to the view model, so banner events flow
 * back to it.
 */
package app.orders.ads

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog2.NavigationActionReference
import app.orders.PaymentStatus
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import order_placement.PaymentState

class BannerSlot(
    val viewModel: OrderAdScreenActions,
    val bannerState: k0_2<*>
) : Lambda<Unit>(4), Function4<PaymentState, Boolean, Composer, Int, Unit> {
    override fun invoke(
        state: PaymentState,
        isExpanded: Boolean,
        composer: Composer,
        changed: Int
    ) {
        val modifier = Modifier.fillMaxSize().padding(bottom = 100.dp)
        // Casting bannerState.value throws ClassCastException for any other type. The name and
        // signature strings identify the target method on OrderAdScreenActions, and
        // BannerClickReference, as a FunctionReferenceImpl, compares references by them together
        // with the bound receiver.
        OrderPaymentScreens.OrderPaymentStatus(
            modifier,
            viewModel.orderNumber,
            bannerState.value as PaymentStatus,
            state,
            NavigationActionReference(6, viewModel),
            CreativeActionAdapter(
                3,
                viewModel,
                OrderAdScreenActions::class.java,
                "onBannerViewed",
                "onBannerViewed-vVJL9_A(Ljava/lang/String;Ltech/belbedex/advertisingsdk/creative/domain/model/Size;Ljava/lang/String;)V",
                0
            ),
            BannerClickReference(
                3,
                viewModel,
                OrderAdScreenActions::class.java,
                "onBannerClick",
                "onBannerClick-vVJL9_A(Ljava/lang/String;Ltech/belbedex/advertisingsdk/creative/domain/model/Size;Ljava/lang/String;)V",
                0
            ),
            composer,
            4102
        )
    }
}
