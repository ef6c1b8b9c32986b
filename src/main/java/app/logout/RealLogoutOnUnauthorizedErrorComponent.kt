package app.logout

import app.auth.AuthRepository
import app.errors.ErrorHandler
import messages.MessageService
import app.ui.utils.componentScope
import catalog2.SessionFlowSource
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class RealLogoutOnUnauthorizedErrorComponent(
    componentContext: ComponentContext,
    val errorHandler: ErrorHandler,
    val messageService: MessageService,
    val authRepository: AuthRepository,
    val authStatusProvider: SessionFlowSource,
) : ComponentContext by componentContext {

    init {
        // Every unauthorized answer reported by the handler may trigger a logout of the signed-in
        // user
        val authStateObserver = AuthStateObserver(this)
        // Each emitted value runs the observer in turn; collection runs in
        // the component scope, so it ends when the component is destroyed.
        errorHandler.unauthorizedFlow
            .onEach { authStateObserver(it) }
            .launchIn(componentScope)
    }
}
