package cart.main

import app.update.UpdateStatus
import app.utils.navigateTo
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import com.valnodor.mobileapp.features.root.presentation.RootComponent

/**
 * Bound handler: clear-cart checkbox changes for [ShopActions] (mode 0)
 * and update status events for [RealRootComponent] (other modes).
 */
class ClearCartHandler(
    private val mode: Int,
    private val receiver: Any
) : (Any?) -> Unit {

    /**
     * Each constructor fixes the mode that matches its receiver type.
     */
    constructor(viewModel: ShopActions) : this(0, viewModel)

    constructor(rootComponent: RealRootComponent) : this(1, rootComponent)

    /**
     * The type of p1 must match the mode: a Boolean for mode 0, an UpdateStatus otherwise. A
     * mismatch throws ClassCastException.
     */
    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> (receiver as ShopActions).onClearCartClick(p1 as Boolean)
            else -> {
                val status = p1 as UpdateStatus
                val component = receiver as RealRootComponent
                // Statuses other than Available are ignored.
                if (status is UpdateStatus.Available) {
                    // The update screen is already shown: only remember the pending update
                    if (component.childStack.value.active.instance is RootComponent.Child.Update) {
                        component.isUpdatePending = true
                    } else {
                        navigateTo(component.navigation, RealRootComponent.ChildConfig.Update)
                    }
                }
            }
        }
    }
}
