/*
 * Component that asks the push repository to process the push token on each lifecycle start and on
 * each login or logout. Both triggers run in the component's scope, with errors sent to
 * errorHandler.
 */
package app.push2

import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.componentScope
import catalog2.AuthState
import catalog2.SessionFlowSource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.arkivanov.decompose.ComponentContext
import push.PushRepository

internal class PushTokenComponent(
    componentContext: ComponentContext,
    authStatusProvider: SessionFlowSource,
    val pushRepository: PushRepository,
    val errorHandler: ErrorHandler
) : ComponentContext by componentContext {

    init {
        val lifecycle = componentContext.lifecycle
        lifecycle.subscribe(
            PushLifecycleCallbacks(
                lifecycle = lifecycle,
                component = this
            )
        )

        authStatusProvider
            .sessionFlow
            .onEach { authStatus ->
                if (authStatus == AuthState.LoggedIn || authStatus == AuthState.LoggedOut) {
                    componentScope.safeLaunchWithDefaults(
                        errorHandler,
                        block = { pushRepository.processPushToken(null) }
                    )
                }
            }
            .launchIn(componentScope)
    }
}
