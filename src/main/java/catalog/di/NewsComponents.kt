/*
 * Builds the news components from the ComponentFactory's Koin container. createNewsComponent
 * resolves a ComponentFactory and an analytics.EventHandler and hands them, with the caller's
 * arguments, to RealNewsComponent. createNewsDetailsComponent passes the id's raw value and six
 * resolved collaborators to RealNewsDetailsComponent.
 */
package catalog.di

import app.detail.ui.ProductsActions
import app.detail.ui.RealNewsDetailsComponent
import app.di8.ComponentFactory
import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.WebNewsInfo
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import com.valnodor.mobileapp.features.content.presentation.news.RealNewsComponent
import org.koin.core.component.get

/**
 * The news host (list, native details, web details) as Home and Profile open it.
 */
fun createNewsComponent(
    injectorOwner: ComponentFactory,
    componentContext: ComponentContext,
    webNewsInfo: WebNewsInfo?,
    newsFilter: NewsFilter?,
    output: (NewsComponent.NewsRequest) -> Unit
): NewsComponent {
    // Each lookup throws when the container has no binding for its type, so a missing binding
    // fails here, before the component is built.
    val factory = injectorOwner.get<ComponentFactory>()
    val safeExecutor = injectorOwner.get<analytics.EventHandler>()

    // The nullable webNewsInfo and newsFilter are passed through unchanged.
    return RealNewsComponent(componentContext, webNewsInfo, newsFilter, output, factory, safeExecutor)
}

/** A news item's native page with its product carousel. */
internal fun ComponentFactory.createNewsDetailsComponent(
    componentContext: ComponentContext,
    newsId: NewsId,
    onOutput: (ProductsActions.Action) -> Unit
): ProductsActions = RealNewsDetailsComponent(
    componentContext,
    newsId.value,
    onOutput,
    get(),
    get(),
    get(),
    get(),
    get(),
    get()
)
