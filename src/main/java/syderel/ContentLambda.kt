/*
 * Draws the news toolbar with the loaded title, or an empty title while the state is null, and
 * routes the share button to the component.
 */
package syderel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.news2.WebNewsInfo
import app.toolbar.ShareIconButton
import app.toolbar.TitledToolbar as TitleToolbar

@Composable
fun ContentLambda(newsInfo: State<WebNewsInfo?>, component: NewsDetailsComponent) {
    TitleToolbar(
        title = newsInfo.value?.title ?: "",
        content = TitleToolbarHolder.titleToolbarContent,
        actions = { ShareIconButton(onClick = component::onShareClick) },
    )
}
