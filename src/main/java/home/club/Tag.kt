/*
 * A titled tag. When no id is given, every tag shares TagId(232).
 */
package home.club

data class Tag(
    val id: TagId = TagId(232),
    val title: String
)
