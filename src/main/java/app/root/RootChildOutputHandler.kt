package app.root

import app.ui.utils.safePush
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent

/**
 * Opens the requested screen when the child component reports it
 */
class RootChildOutputHandler(private val component: RealRootComponent) : (ChildComponent.Output) -> Unit {
    override fun invoke(output: ChildComponent.Output) {
        // Every other output type is ignored.
        if (output is ChildComponent.Output.ScreenRequested) {
            // Adds a Screen config wrapping the requested screen onto the root navigation.
            component.navigation.safePush(RealRootComponent.ChildConfig.Screen(output.screen))
        }
    }
}
