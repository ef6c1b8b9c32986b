/*
 * The key selector for news rows: each News maps to its id, which NewsListBuilder uses through
 * IndexedItemCallback.
 */
package app.content.news

import app.news2.News

internal object NewsItemMapper : Function1<News, Any?> {
    override fun invoke(news: News): Any? = news.id
}
