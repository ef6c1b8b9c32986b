/*
 * Reads news tags from paged state; empty list until data loads.
 */
package news.ui

import app.ui.utils.PagedState
import app.news2.NewsInfo
import app.news2.NewsTag

val OfferTagsSelector: (PagedState<NewsInfo>) -> List<NewsTag> = { it.data?.tags ?: emptyList() }
