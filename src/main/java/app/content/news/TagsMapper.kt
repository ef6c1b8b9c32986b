package app.content.news

import app.news2.NewsInfo
import app.news2.NewsTag
import app.ui.utils.PagedState

/**
 * Вытаскивает теги ленты новостей.
 */
class TagsMapper private constructor() : Function1<PagedState<NewsInfo>, List<NewsTag>> {

    /**
     * A state with no data yields an empty list, never null.
     */
    override fun invoke(it: PagedState<NewsInfo>): List<NewsTag> = it.data?.tags ?: emptyList()

    companion object {
        @JvmField
        val instance: TagsMapper = TagsMapper()
    }
}
