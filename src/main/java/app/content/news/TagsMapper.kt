package app.content.news

import domain.NewsPage
import app.news2.NewsTag
import loadable.Loadable

/**
 * Вытаскивает теги ленты новостей.
 */
class TagsMapper private constructor() : Function1<Loadable<NewsPage>, List<NewsTag>> {

    /**
     * A Loadable with no data yields an empty list, never null.
     */
    override fun invoke(it: Loadable<NewsPage>): List<NewsTag> = it.data?.tags ?: emptyList()

    companion object {
        @JvmField
        val instance: TagsMapper = TagsMapper()
    }
}
