/*
 * Lifecycle callbacks that refresh the push token when the component starts; every other lifecycle
 * event is left empty.
 */
package app.push2

import app.errors.safeLaunchWithDefaults
import app.ui.utils.componentScope
import com.arkivanov.essenty.lifecycle.Lifecycle

/**
 * Событие отправляется
 *    - при старте
 *    - после логина/логаута
 */
internal class PushLifecycleCallbacks(
    lifecycle: Lifecycle,
    private val component: PushTokenComponent
) : Lifecycle.Callbacks {
    override fun onCreate() {
    }

    /**
     * Runs on each start, launching processPushToken(null) in the component's scope and routing
     * failures to its errorHandler.
     */
    override fun onStart() {
        component
            .componentScope
            .safeLaunchWithDefaults(
                component.errorHandler,
                block = { component.pushRepository.processPushToken(null) }
            )
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
