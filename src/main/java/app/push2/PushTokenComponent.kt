package app.push2

import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.lifecycleCoroutineScope
import catalog2.AuthState
import catalog2.SessionFlowSource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import m5.b_2
import m5.c_2
import push.PushRepository

internal class PushTokenComponent(
    componentContext: c_2,
    authStatusProvider: SessionFlowSource,
    val pushRepository: PushRepository,
    val errorHandler: ErrorHandler
) : b_2 by componentContext {

    /**
     * The callbacks process the token again on every lifecycle start.
     */
    init {
        val lifecycle = componentContext.a
        lifecycle.d(
            PushLifecycleCallbacks(
                lifecycle = lifecycle,
                component = this
            )
        )

        // Only LoggedIn and LoggedOut process the token again; other states are ignored.
        authStatusProvider
            .sessionFlow
            .onEach { authStatus ->
                if (authStatus == AuthState.LoggedIn || authStatus == AuthState.LoggedOut) {
                    // Each run starts in the component's lifecycle scope, and its failures go to
                    // errorHandler.
                    this.lifecycleCoroutineScope().safeLaunchWithDefaults(
                        errorHandler,
                        block = { pushRepository.processPushToken(null) }
                    )
                }
            }
            .launchIn(this.lifecycleCoroutineScope())
    }
}
