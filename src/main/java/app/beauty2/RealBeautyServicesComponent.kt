/*
 * Implements the beauty-services screen on a Decompose child stack that starts on the list and
 * pushes details on request. Links that the parser maps to this section stay in-app, and any other
 * link goes to an external app. The init block tags the stack and exposes it as a lifecycle-bound
 * StateFlow.
 */
package app.beauty2

import app.news2.NewsId
import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.errors.safeRun
import app.external.ExternalAppService
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.replaceAll
import deeplink.Deeplink
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable

class RealBeautyServicesComponent(
    componentContext: ComponentContext,
    internal val onOutput: (BeautyServicesComponent.Event) -> Unit,
    internal val componentFactory: ComponentFactory,
    private val weblinkParser: DeepLinkParser,
    private val errorHandler: ErrorHandler,
    private val externalAppService: ExternalAppService,
) : ComponentContext by componentContext, BeautyServicesComponent {

    /**
     * Navigation commands sent here drive stackValue; openDetails pushes through it.
     */
    internal val stack = StackNavigation<ChildConfig>()

    /**
     * With handleBackButton = true, back pops Details and reveals List; ListConfig is the start
     * entry when there is no saved stack.
     */
    private val stackValue =
        childStack(
            source = stack,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.ListConfig,
            handleBackButton = true,
            childFactory = BeautyServicesChildFactory(this),
        )

    /**
     * Has no initializer because it needs stackValue and the lifecycle, so init assigns it.
     */
    override val childStack: StateFlow<ChildStack<*, BeautyServicesComponent.Child>>

    override val url: String
        get() = "https://shop.example/beauty_services/"

    override fun openDetails(itemId: NewsId) {
        // push puts Details on top, so List stays beneath it.
        stack.push(ChildConfig.Details(itemId = itemId))
    }

    override fun openUrl(url: String): Boolean {
        // For example, a link resolved to Deeplink.BeautyServices gives false; every other result,
        // including unmatched routes, opens externally.
        return when (weblinkParser.resolveRoute(url)) {
            is Deeplink.BeautyServices -> false
            else -> {
                safeRun(errorHandler) {
                    // Pass an external web link
                    externalAppService.openUrl(url)
                }
                // The outcome of the external open is not checked; true follows either way.
                true
            }
        }
    }

    @Serializable
    sealed interface ChildConfig {

        @Serializable
        data object ListConfig : ChildConfig

        @Serializable
        data class Details(
            val itemId: NewsId
        ) : ChildConfig

        @Serializable
        data class RegistrationConfig(
            val url: String
        ) : ChildConfig
    }

    /**
     * Runs after the property initializers, so the stack already exists here.
     */
    init {
        stackValue.registerStackTag("BeautyServices")
        // Assigned after tagging, so the flow wraps the tagged stack.
        childStack = stackValue.observeWithLifecycle(lifecycle = componentContext.lifecycle)
    }
}
