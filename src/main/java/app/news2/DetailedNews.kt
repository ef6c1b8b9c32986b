/*
 * Bundles one news item with recommendations, terms and an optional product list.
 */
package app.news2

import catalog2.Product

data class DetailedNews(
	val id: NewsId,
	val news: News,
	val recommendedNews: ArrayList<News>?,
	val termsAndConditions: TermsAndConditions?,
	val products: List<Product>?,
) {
	data object Nested
}
