/*
 * Holds a page of news, its tags and whether another page exists.
 */
package app.news2

data class NewsInfo(
	val news: List<News>,
	val tags: List<NewsTag>,
	val hasNextPage: Boolean,
) {
	companion object {
		val defaultTags = listOf(
			NewsTag.PROMOTION, NewsTag.NEWS, NewsTag.NOVELTY, NewsTag.ARTICLE,
		)

		/**
		 * Runs after defaultTags is assigned, as companion initializers run in declaration order.
		 */
		init {
			NewsInfo(
				news = News.NewsSamples.samplePromotions(10),
				tags = defaultTags,
				hasNextPage = false,
			)
		}
	}
}
