/*
 * A titled list of tags. The title defaults to a fixed heading when omitted.
 */
package home.club

data class TagsContent(
    val title: String = "Популярное",
    val tags: List<Tag>
)
