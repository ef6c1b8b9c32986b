/*
 * Passes a selected tag to NewsActions.onTagSelected; a null tag makes the cast throw.
 */
package app.content.news

import app.news2.NewsTag

internal class TagSelectedHandler(private val receiver: NewsActions
): Function1<NewsTag?, Unit> {
    override fun invoke(p1: NewsTag?) {
        receiver.onTagSelected(p1 as NewsTag)
    }
}
