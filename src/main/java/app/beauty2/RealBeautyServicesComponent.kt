package app.beauty2

import app.news2.NewsId
import app.analytics.AnalyticsTracker
import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.errors.safeRun
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.replaceAll
import deeplink.Deeplink
import kotlinx.serialization.Serializable

class RealBeautyServicesComponent(
    componentContext: ComponentContext,
    private val onOutput: (Any) -> Unit,
    private val componentFactory: ComponentFactory,
    private val weblinkParser: DeepLinkParser,
    private val errorHandler: ErrorHandler,
    private val externalAppService: AnalyticsTracker,
) : ComponentContext by componentContext, BeautyServicesComponent {

    private val networkNavigation = StackNavigation<ChildConfig>()

    /**
     * The stack starts at List, and configs go through ChildConfig.serializer so the stack can be
     * saved and restored.
     */
    private val childStack =
        childStack(
            source = networkNavigation,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.List,
            childFactory = ::createChild,
        )

    override val url: String
        get() = "https://shop.example/beauty_services/"

    override fun openDetails(itemId: NewsId) {
        // replaceAll leaves Details as the only child, so List is no longer beneath it.
        networkNavigation.replaceAll(ChildConfig.Details(id = itemId))
    }

    override fun openUrl(url: String): Boolean {
        // Beauty services links return false. Any other link is passed to externalAppService and
        // reported as handled with true.
        return when (weblinkParser.parse(url)) {
            is Deeplink.BeautyServices -> false
            else -> {
                errorHandler.safeRun {
                    // Pass an external web link
                    externalAppService.onError(url)
                }
                true
            }
        }
    }

    @Serializable
    sealed interface ChildConfig {

        @Serializable
        data object List : ChildConfig

        @Serializable
        data class Details(
            val id: NewsId
        ) : ChildConfig

        @Serializable
        data class Registration(
            val url: String
        ) : ChildConfig
    }

    /**
     * Runs after the property initializers, so childStack already exists here.
     */
    init {
        childStack.registerStackTag(tag = "BeautyServices")
        childStack.observeWithLifecycle(lifecycle = componentContext.lifecycle)
    }
}
