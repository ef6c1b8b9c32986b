/*
 * Declares an auth flow as an observable stack of child screens, each wrapping the component it
 * renders, plus the result the flow reports on finishing: authorized or canceled.
 */
package com.valnodor.mobileapp.features.auth.presentation

import catalog2.AuthStartSource
import com.arkivanov.decompose.router.stack.ChildStack
import confirmlogin.ConfirmLoginViewModel
import kotlinx.coroutines.flow.StateFlow
import app.auth.login.LoginComponent
import app.webhelp.WebHelpSource

interface AuthComponent {

    sealed interface Child {

        class Login(
            val component: LoginComponent,
        ) : Child

        class ConfirmLogin(
            val component: ConfirmLoginViewModel,
        ) : Child

        class WebHelp(
            val component: WebHelpSource,
        ) : Child
    }

    /**
     * The top entry is the visible screen, and AuthScreen draws each entry according to its Child
     * type.
     */
    val childStack: StateFlow<ChildStack<*, Child>>

    sealed interface AuthResult {
        data class Authorized(
            val startSource: AuthStartSource?,
            val isUserExists: Boolean,
        ) : AuthResult

        data object AuthCanceled : AuthResult
    }
}
