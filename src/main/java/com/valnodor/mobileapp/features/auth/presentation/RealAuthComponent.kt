package com.valnodor.mobileapp.features.auth.presentation

import catalog2.AuthStartSource
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.valnodor.mobileapp.features.content.domain.help.WebHelpPage
import com.valnodor.mobileapp.features.root.presentation.RootOutputHandler
import captcha.verification.ConfirmationCodeEnterConfig
import app.di8.ComponentFactory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag

class RealAuthComponent(
    componentContext: ComponentContext,
    private val startSource: AuthStartSource?,
    private val onOutput: RootOutputHandler,
    private val componentFactory: ComponentFactory
) : ComponentContext by componentContext, AuthComponent {

    private val stackNavigation = StackNavigation<ChildConfig>()

    private val stackState =
        childStack(
            stackNavigation,
            ChildConfig.serializer(),
            ChildConfig.Login,
            childFactory = ::createChild
        )
            .apply { registerStackTag("Auth") }

    override val childStack: StateFlow<ChildStack<*, AuthComponent.Child>> = stackState.observeWithLifecycle(
        lifecycle = componentContext.lifecycle
    )

    /**
     * Receives a separate context for each child. Pass that context to the factory, not the
     * parent's, so each child gets its own lifecycle and saved state.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext
    ): AuthComponent.Child = when (config) {
        ChildConfig.Login -> AuthComponent.Child.Login(
            componentFactory.createLoginComponent(componentContext)
        )

        is ChildConfig.ConfirmLogin -> AuthComponent.Child.ConfirmLogin(
            componentFactory.createConfirmLoginComponent(
                componentContext,
                config.isUserExists,
                config.confirmationCodeEnterConfig
            )
        )

        is ChildConfig.WebHelp -> AuthComponent.Child.WebHelp(
            componentFactory.createWebHelpComponent(componentContext, config.page)
        )
    }

    // ------------------------------------------------------------------------------------------------
    // navigation
    // ------------------------------------------------------------------------------------------------
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data object Login : ChildConfig

        /**
         * Only these values survive restoration, and the component is rebuilt from them.
         * ConfirmationCodeEnterConfig must therefore be serializable as well.
         */
        @Serializable
        data class ConfirmLogin(
            val isUserExists: Boolean,
            val confirmationCodeEnterConfig: ConfirmationCodeEnterConfig,
        ) : ChildConfig

        /**
         * WebHelpPage is saved with the stack, so it must stay serializable.
         */
        @Serializable
        data class WebHelp(val page: WebHelpPage) : ChildConfig
    }
}
