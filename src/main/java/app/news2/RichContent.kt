package app.news2

/**
 * A rich-content block of a news item, as PromoBanner shows it: its id and its text.
 */
data class RichContent(
    val id: RichContentId,
    val body: String,
)
