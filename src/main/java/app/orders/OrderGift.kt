/*
 * Holds a gift's optional image and whether the gift was found.
 */
package app.orders

data class OrderGift(
    val image: String?,
    val isFound: Boolean,
)
