/*
 * Routes login screen events to the parent: a sent confirmation code replaces the auth stack with
 * the confirm-login screen and passes the event's data along, and AuthCanceled ends the flow
 * through onOutput.
 */
package com.valnodor.mobileapp.features.auth.presentation

import app.auth.login.LoginComponent
import app.ui.utils.replaceAllConfiguration

class LoginOutputHandler(private val parent: RealAuthComponent) : (LoginComponent.LoginEvent) -> Unit {
    override fun invoke(output: LoginComponent.LoginEvent) {
        when (output) {
            is LoginComponent.LoginEvent.ConfirmationCodeSent ->
                parent.stackNavigation.replaceAllConfiguration(
                    RealAuthComponent.ChildConfig.ConfirmLoginConfig(output.isUserExists, output.confirmationCodeEnterConfig)
                )
            is LoginComponent.LoginEvent.AuthCanceled -> parent.onOutput(AuthComponent.AuthResult.AuthCanceled)
        }
    }
}
