/*
 * Holds one recommended news item with its layout flag, modifier and callbacks, and draws it
 * through recommendedNewsCard when invoked as a composable.
 */
package app.news

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.detail.ui.DetailActions
import app.news2.RecommendedNews

class NewsCardContent(
    private val news: RecommendedNews,
    private val compact: Boolean,
    private val modifier: Modifier,
    private val callbacks: DetailActions
) {
    @Composable
    operator fun invoke() {
        recommendedNewsCard(news, compact, modifier, callbacks)
    }
}
