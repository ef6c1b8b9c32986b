/*
 * Implements the auth flow on Decompose, building a serializable config stack that starts at login
 * and is driven by stackNavigation. ChildCreator turns each config into a child instance. The
 * resulting stack is observed with the component's lifecycle and exposed as a StateFlow.
 */
package com.valnodor.mobileapp.features.auth.presentation

import catalog2.AuthStartSource
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import pages.PageKey
import captcha.verification.ConfirmationCodeEnterConfig
import app.di8.ComponentFactory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag

class RealAuthComponent(
    componentContext: ComponentContext,
    internal val startSource: AuthStartSource?,
    internal val onOutput: (AuthComponent.AuthResult) -> Unit,
    internal val componentFactory: ComponentFactory
) : ComponentContext by componentContext, AuthComponent {

    /**
     * It is internal so that code given this instance, such as ChildCreator, can send push or pop
     * commands to the stack built below.
     */
    internal val stackNavigation = StackNavigation<ChildConfig>()

    /**
     * Login is the initial config, configs are saved with ChildConfig.serializer() so the stack
     * can be restored, and handleBackButton lets system back pop the top child.
     */
    private val stackState =
        childStack(
            stackNavigation,
            ChildConfig.serializer(),
            ChildConfig.LoginConfig,
            handleBackButton = true,
            childFactory = ChildCreator(this)
        )
            .apply { registerStackTag("Auth") }

    override val childStack: StateFlow<ChildStack<*, AuthComponent.Child>> = stackState.observeWithLifecycle(
        lifecycle = componentContext.lifecycle
    )

    // ------------------------------------------------------------------------------------------------
    // navigation
    // ------------------------------------------------------------------------------------------------
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data object LoginConfig : ChildConfig

        // Its fields are saved with the stack, so ConfirmationCodeEnterConfig must stay
        // serializable too.
        @Serializable
        data class ConfirmLoginConfig(
            val isUserExists: Boolean,
            val confirmationCodeEnterConfig: ConfirmationCodeEnterConfig,
        ) : ChildConfig

        /**
         * PageKey is saved with the stack, so it must stay serializable.
         */
        @Serializable
        data class WebHelpConfig(val page: PageKey) : ChildConfig
    }
}
