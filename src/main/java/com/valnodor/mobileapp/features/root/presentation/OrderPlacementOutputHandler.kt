/*
 * Turns each output of the order placement screen into root navigation. Most outputs pop the
 * placement screen off the root stack and then, only when mainComponent is non-null, pass the
 * request on to it. With a null mainComponent just the pop happens. City choosing instead replaces
 * the whole stack, and a cart change shows a snackbar before popping.
 */
package com.valnodor.mobileapp.features.root.presentation

import app.message.domain.SnackbarMessage
import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import app.ui.utils.replaceAllConfiguration
import com.arkivanov.decompose.router.stack.pop
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent

internal class OrderPlacementOutputHandler(
    private val receiver: RealRootComponent,
) : (OrderPlacementComponent.Output) -> Unit {

    override fun invoke(output: OrderPlacementComponent.Output) {
        receiver.run {
            when (output) {
                is OrderPlacementComponent.Output.OrderDetailsRequested -> {
                    // The pop comes first, so the order opens on the screen left under the closed
                    // placement screen.
                    stack.pop()
                    mainComponent?.apply {
                        openOrder(output.orderId)
                    }
                }

                OrderPlacementComponent.Output.HomeRequested -> {
                    stack.pop()
                    mainComponent?.run {
                        selectTab(MainComponent.Tab.Home)
                    }
                }

                OrderPlacementComponent.Output.MyOrdersRequested -> {
                    stack.pop()
                    // goBack brings the Profile tab forward and opens its My Orders (showProfile(false)
                    // opens the personal data a new customer fills in).
                    mainComponent?.apply {
                        goBack()
                    }
                }

                OrderPlacementComponent.Output.CityChooseRequested -> {
                    // Replacing every entry rather than pushing means back cannot return to order
                    // placement from city choosing.
                    stack.replaceAllConfiguration(RealRootComponent.ChildConfig.CityChoosing(true))
                }

                is OrderPlacementComponent.Output.CloseRequested -> {
                    stack.pop()
                }

                OrderPlacementComponent.Output.CartChanged -> {
                    val message = SnackbarMessage.ShowMessage(
                        text = StringDesc.toResourceStringDesc(R.string.checkout_failure_cart),
                    )
                    // The message goes out before the pop and does not depend on mainComponent.
                    messageService.showMessage(message)
                    stack.pop()
                }
            }
        }
    }
}
