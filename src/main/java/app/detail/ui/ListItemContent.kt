package app.detail.ui

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.Unit
import app.news.NewsCard
import app.news2.RecommendedNews
import app.news2.DetailedNews

internal class ListItemContent(
    private val news: ArrayList<RecommendedNews>,
    private val detailedNews: DetailedNews
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var flags = changed
        if (flags and 6 == 0) flags = flags or if (composer.changed(scope)) 4 else 2
        if (changed and 48 == 0) flags = flags or if (composer.changed(index)) 32 else 16
        if (composer.shouldExecute((flags and 147) != 146, flags and 1)) {
            val item = news[index]
            composer.startReplaceGroup(188450720)

            NewsCard(
                news = item,
                isDividerNeeded = index < detailedNews.news!!.lastIndex,
                modifier = Modifier.padding(16.dp, 8.dp),
                layoutType = NewsCardLayoutType.VERTICAL,
                composer = composer,
                changed = 3464
            )

            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
