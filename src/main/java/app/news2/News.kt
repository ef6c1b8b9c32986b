/*
 * Holds the news item model and a sample builder that fills lists with fixed-text events and
 * promotions.
 */
package app.news2

import kotlinx.datetime.LocalDate

data class News(
	val id: NewsId,
	val title: String,
	val description: String,
	val previewImageUrl: String,
	val imageUrl: String,
	val dateFrom: LocalDate?,
	val dateTo: LocalDate?, // если один день, то dateTo == dateFrom
	val richContent: List<RichContent>?,
	val url: String?,
	val type: NewsType,
	val available: Boolean,
) {

	object NewsSamples {
		/**
		 * Builds items with ids 1 to numberOfItems, so a count of 0 or less yields an empty list;
		 * for example, 3 gives ids 1, 2 and 3, each an EVENT running from 2 to 5 July 2024 with no
		 * link.
		 */
		fun sampleEvents(numberOfItems: Int): ArrayList<News> = (1..numberOfItems).map {
			// The random tag only changes the title's leading text, so two calls with the same
			// count give the same ids but can differ in titles.
			val tag = NewsTag.entries.toTypedArray().random()
			News(
				id = NewsId(it.toLong()),
				title = "$tag GOLD ДНИ: повышенный кэшбек на все GOLD ДНИ: повышенный кэшбек на все   $it",
				description = "Не сбавляем обороты и с 16 по 22 октября повышаем кешбэк на все покупки!" +
					" Не сбавляем обороты и с 16 по 22 октября повышаем кешбэк на все покупки",
				previewImageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
				imageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
				dateFrom = LocalDate(2024, 7, 2),
				dateTo = LocalDate(2024, 7, 5),
				richContent = null,
				url = null,
				type = NewsType.EVENT,
				available = true,
			)
		} as ArrayList<News>

		/**
		 * Uses the same id scheme as sampleEvents, but each item is a one-day PROMOTION whose
		 * dateFrom equals dateTo and which carries a link.
		 */
		fun samplePromotions(numberOfItems: Int): ArrayList<News> = (1..numberOfItems).map {
			val tag = NewsTag.entries.toTypedArray().random()
			News(
				id = NewsId(it.toLong()),
				title = "$tag GOLD ДНИ: повышенный кэшбек на все GOLD ДНИ: повышенный кэшбек на все   $it",
				description = "Не сбавляем обороты и с 16 по 22 октября повышаем кешбэк на все покупки!" +
					" Не сбавляем обороты и с 16 по 22 октября повышаем кешбэк на все покупки",
				previewImageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
				imageUrl = "https://shop.example/files/images/pub/part_0/10381/src/001-min.jpg",
				dateFrom = LocalDate(2024, 7, 2),
				dateTo = LocalDate(2024, 7, 2),
				richContent = null,
				url = "https://shop.example/actions/2024/1/2/10822/#SPA_%D0%B4%D0%BE%D0%BC%D0%B0",
				type = NewsType.PROMOTION,
				available = true,
			)
		} as ArrayList<News>
	}
}
