/*
 * Builds RealLogoutOnUnauthorizedErrorComponent by fetching its four dependencies from the Koin
 * container into locals, then passing them on in constructor order.
 */
package com.valnodor.mobileapp.features.auth

import app.auth.AuthRepository
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.logout.RealLogoutOnUnauthorizedErrorComponent
import catalog2.SessionFlowSource
import com.arkivanov.decompose.ComponentContext
import messages.MessageService
import org.koin.core.component.get

/**
 * Signs the user out when the server answers that the session is no longer authorized.
 */
internal fun ComponentFactory.createSessionComponent(
    componentContext: ComponentContext,
): RealLogoutOnUnauthorizedErrorComponent {
    // The declared types tell each get() which Koin binding to resolve; without them these calls
    // would have no type to infer.
    val errorHandler: ErrorHandler = get()
    val messageService: MessageService = get()
    val authRepository: AuthRepository = get()
    val authStatusProvider: SessionFlowSource = get()
    return RealLogoutOnUnauthorizedErrorComponent(componentContext, errorHandler, messageService, authRepository, authStatusProvider)
}
