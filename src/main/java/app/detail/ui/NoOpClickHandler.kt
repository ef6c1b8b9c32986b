/*
 * Click handler for news ids that ignores every call and does nothing.
 */
package app.detail.ui

import app.news2.NewsId

object NoOpClickHandler : (NewsId) -> Unit {
    override fun invoke(newsId: NewsId) {}
}
