/*
 * Lifecycle callbacks that set the session state and the profile flow to null on destroy. The
 * other overridden callbacks are empty.
 */
package app.resources

import app.events3.FlowProviderImpl
import app.state2.StateHolder
import com.arkivanov.essenty.lifecycle.Lifecycle

class ClearOnDestroyCallback(
    val sessionState: StateHolder,
    val profileState: FlowProviderImpl
) : Lifecycle.Callbacks {

    override fun onDestroy() {
        sessionState.state.value = null
        profileState.flow.value = null
    }

    override fun onCreate() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun b() {}

    override fun c() {}

}
