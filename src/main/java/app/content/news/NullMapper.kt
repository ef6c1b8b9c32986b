/*
 * Returns null for any News, including null; NewsListBuilder uses it as the contentType selector,
 * so all news rows share one content type.
 */
package app.content.news

import app.news2.News

internal object NullMapper: Function1<News?, Any?> {
    override fun invoke(p1: News?): Any? = null
}
