/*
 * Maps a news item to its id by reading its id property.
 */
package events2

import app.news2.News
import app.news2.NewsId

internal object ContentMapper : (News) -> NewsId {
    override fun invoke(it: News): NewsId {
        return it.id
    }
}
