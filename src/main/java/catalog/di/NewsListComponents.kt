package catalog.di

import app.content.ToolbarCategoriesRepository
import app.content.news.DefaultNewsComponent
import app.content.news.NewsActions
import app.di8.ComponentFactory
import app.news2.NewsFilter
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

/** The news feed, the host's list child. */
internal fun ComponentFactory.createNewsListComponent(
    componentContext: ComponentContext,
    filter: NewsFilter?,
    onOutput: (NewsActions.NewsEvent) -> Unit
): NewsActions = DefaultNewsComponent(
    componentContext,
    onOutput,
    filter,
    get(),
    get(),
    get<ToolbarCategoriesRepository>(),
    get(),
    get()
)
