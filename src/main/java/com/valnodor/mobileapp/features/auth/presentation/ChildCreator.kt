/*
 * Builds the auth flow's child component for a given configuration; it is written as a (config,
 * context) -> Child function value. Each branch asks the parent's componentFactory for a component
 * and wraps it in the matching AuthComponent.Child case. Login and confirm-login children get
 * output handlers bound to the same parent, so their events lead back to the parent's
 * stackNavigation and onOutput.
 */
package com.valnodor.mobileapp.features.auth.presentation

import com.arkivanov.decompose.ComponentContext
import catalog.di.createWebHelpComponent
import com.valnodor.mobileapp.features.auth.confirmLogin
import com.valnodor.mobileapp.features.auth.login

/**
 * Creates the child component of the auth flow for the given configuration.
 */
internal class ChildCreator(private val parent: RealAuthComponent) :
    (RealAuthComponent.ChildConfig, ComponentContext) -> AuthComponent.Child {

    /**
     * The when covers all three ChildConfig cases; LoginConfig is matched by equality, and the
     * other two by type, since they carry data.
     */
    override fun invoke(config: RealAuthComponent.ChildConfig, childComponentContext: ComponentContext): AuthComponent.Child =
        when (config) {
            RealAuthComponent.ChildConfig.LoginConfig -> login(childComponentContext)
            is RealAuthComponent.ChildConfig.ConfirmLoginConfig -> confirmLogin(config, childComponentContext)
            is RealAuthComponent.ChildConfig.WebHelpConfig -> webHelp(config, childComponentContext)
        }

    private fun login(componentContext: ComponentContext): AuthComponent.Child.Login {
        // LoginOutputHandler turns login events into a switch to confirm-login or a canceled
        // result.
        val component = parent.componentFactory.login(componentContext, LoginOutputHandler(parent))
        return AuthComponent.Child.Login(component)
    }

    private fun confirmLogin(config: RealAuthComponent.ChildConfig.ConfirmLoginConfig, componentContext: ComponentContext): AuthComponent.Child.ConfirmLogin {
        // isUserExists and the code-entry settings come from the ConfirmLoginConfig that
        // LoginOutputHandler builds once a confirmation code is sent.
        val component = parent.componentFactory.confirmLogin(
            componentContext = componentContext,
            onOutput = ConfirmLoginOutputHandler(parent),
            confirmationCodeEnterConfig = config.confirmationCodeEnterConfig,
            isUserExists = config.isUserExists
        )
        return AuthComponent.Child.ConfirmLogin(component)
    }

    private fun webHelp(config: RealAuthComponent.ChildConfig.WebHelpConfig, componentContext: ComponentContext): AuthComponent.Child.WebHelp {
        val component = parent.componentFactory.createWebHelpComponent(componentContext, config.page)
        return AuthComponent.Child.WebHelp(component)
    }
}
