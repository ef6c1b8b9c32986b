package com.valnodor.mobileapp.features.auth.presentation

import confirmlogin.ConfirmLoginViewModel.ConfirmLoginEvent
import app.ui.utils.replaceAllConfiguration

class ConfirmLoginOutputHandler(private val parent: RealAuthComponent) : (ConfirmLoginEvent) -> Unit {

    override fun invoke(output: ConfirmLoginEvent) {
        // startSource comes from the parent, not the output. HelpInfoRequested brings web help to the
        // front, above this screen, and back returns to it.
        when (output) {
            is ConfirmLoginEvent.LoginConfirmed -> parent.onOutput(AuthComponent.AuthResult.Authorized(parent.startSource, output.isUserExists))
            ConfirmLoginEvent.AuthCanceled -> parent.onOutput(AuthComponent.AuthResult.AuthCanceled)
            is ConfirmLoginEvent.HelpInfoRequested -> parent.stackNavigation.replaceAllConfiguration(RealAuthComponent.ChildConfig.WebHelpConfig(output.page))
        }
    }
}
