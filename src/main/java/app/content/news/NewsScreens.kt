/*
 * Renders the news feed of a NewsActions. NewsRoute puts the category toolbar into a scaffold.
 * PullRefreshContent collects the news, tags and filter and wraps the content in pull-to-refresh
 * with loading and error states. TagsContent lays out the tag selector above the lazy article
 * list. PullRefreshContent creates one LazyListState and shares it with the scroll-command effect,
 * the end-of-list paging call and the LazyColumn, so a ScrollToTop from the component and the
 * paging both act on the same list. EmptyState shows a centered not-found title and body.
 */
package app.content.news

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.news2.NewsFilter
import app.news2.WebNewsInfo
import app.news2.NewsInfo as NewsPage
import app.news2.NewsTag
import app.ui.utils.HandleScrollCommands as ListEventEffect
import app.ui.utils.PagedState as Loadable
import app.tags.TagSelector as TagsBlock
import app.theme.CustomTheme
import androidx.compose.runtime.currentComposer
import app.banner2.PullRefreshLceWidget
import app.ui.utils.onEndReached
import widgets.ScreenScaffold

/**
 * Основной экран ленты статей.
 *
 * @param component Слой логики новостей.
 * @param modifier Модификатор корневого контейнера.
 */
@Composable
fun NewsRoute(
    component: NewsActions,
    modifier: Modifier
) {
    // collectAsState recomposes the route whenever the categories state changes.
    val categories by component.categories().collectAsState()

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            app.components.main.cardScreens.atoms.toolbar.MainToolbar(
                categories = categories,
                onCategoryClick = component::onCategoryClick,
                onNavigationClick = component::onBackClick,
            )
        },
    ) {
        // The route's modifier applies only to the scaffold. The content gets a fresh Modifier.
        PullRefreshContent(component, Modifier)
    }
}

/**
 * Контент пул-рефреша: отображает теги и список статей.
 *
 * @param component Слой логики.
 */
@Composable
fun PullRefreshContent(
    component: NewsActions,
    modifier: Modifier
) {
    val newsState by component.news().collectAsState()
    val tags by component.tags().collectAsState()
    val filter by component.filter().collectAsState()
    // Remembered across recompositions, so the scroll position survives updates to the news, tags
    // and filter.
    val listState = rememberLazyListState()
    // Applies the component's scroll commands to listState, for example the scroll to the top
    // after a tag is selected.
    ListEventEffect(component.listEvents(), listState)

    // Pull-to-refresh and the retry button both call onRefresh, so both reload the feed. The
    // content lambda receives the loaded news page.
    PullRefreshLceWidget(
        state = newsState,
        onRefresh = component::onRefresh,
        onRetryClick = component::onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) { newsPage, _ ->
        listState.onEndReached(newsState, newsPage.hasNextPage, component::onLoadNext, currentComposer, 0)
        TagsContent(
            newsPage,
            tags,
            filter,
            listState,
            newsState,
            component::onNewsClick,
            component::onTagSelected,
            Modifier
        )
    }
}

/**
 * Контент с облаком тегов и списком статей.
 */
@Composable
fun TagsContent(
    newsPage: NewsPage,
    tags: List<NewsTag>,
    filter: NewsFilter,
    listState: LazyListState,
    newsState: Loadable<NewsPage>,
    onNewsClick: (WebNewsInfo) -> Unit,
    onTagSelected: (NewsTag) -> Unit,
    modifier: Modifier
) {
    // Пересчитывается только при смене состояния списка
    val isScrolled = remember(listState) { derivedStateOf { listState.canScrollBackward } }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The divider shows only while the list can scroll backward, that is, when it is not at
        // the top. It hides again after a ScrollToTop.
        AnimatedVisibility(visible = isScrolled.value) {
            HorizontalDivider()
        }

        // The current filter marks the selected tag. Taps go to onTagSelected, which toggles the
        // tag on or off in the component.
        TagsBlock(
            availableTags = tags,
            selectedTags = filter,
            onTagSelected = onTagSelected,
        )
        // The caller's modifier is applied to the list and not to the Column.
        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            // Emits the article rows from the loaded page, with the filter and the full state
            // passed along.
            newsItems(
                newsPage = newsPage,
                filter = filter,
                newsState = newsState,
                onNewsClick = onNewsClick
            )
        }
    }
}

/**
 * Two centered gray texts: the title 80dp from the top and the body 16dp below it.
 */
@Composable
fun EmptyState(
    modifier: Modifier
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        Text(
            text = stringResource(id = R.string.news_not_found_title),
            modifier = Modifier.padding(top = 80.dp).fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = CustomTheme.colors.text.gray,
            style = CustomTheme.typography.title.m
        )
        Text(
            text = stringResource(id = R.string.news_not_found_body),
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = CustomTheme.colors.text.gray,
            style = CustomTheme.typography.body.r
        )
    }
}
