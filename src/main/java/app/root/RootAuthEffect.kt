package app.root

import catalog2.City
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent

/**
 * Effect on each emitted pair:
 * - When the flag is set and [RealRootComponent.isActive] is not, completes
 *   the change city dialog control
 * - Otherwise resets [RealRootComponent.isActive]
 */
class RootAuthEffect(private val component: RealRootComponent) {

    suspend fun run(value: Pair<City, Boolean>) {
        val becomeActive = value.second
        // The dialog result is set only when the flag arrives while inactive. Every other emission
        // clears isActive, so a later true emission can complete it.
        if (!component.isActive && becomeActive) {
            component.changeCityDialogControl.setResult(Unit)
        } else {
            component.isActive = false
        }
    }

}
