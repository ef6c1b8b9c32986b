package com.valnodor.mobileapp.features.auth.presentation

import confirmlogin.ConfirmLoginComponent
import app.ui.utils.replaceAllConfiguration

internal class ConfirmLoginOutputHandler(private val parent: RealAuthComponent) : (ConfirmLoginComponent.Output) -> Unit {

    override fun invoke(output: ConfirmLoginComponent.Output) {
        // startSource comes from the parent, not the output. OpenWebHelp replaces the whole stack,
        // so web help does not sit above this screen.
        when (output) {
            is ConfirmLoginComponent.Output.Authorized -> parent.onOutput(AuthComponent.AuthResult.Authorized(parent.startSource, output.isUserExists))
            ConfirmLoginComponent.Output.Canceled -> parent.onOutput(AuthComponent.AuthResult.AuthCanceled)
            is ConfirmLoginComponent.Output.OpenWebHelp -> parent.stackNavigation.replaceAllConfiguration(RealAuthComponent.ChildConfig.WebHelpConfig(output.page))
        }
    }
}
