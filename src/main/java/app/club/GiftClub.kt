/*
 * Describes a gift club by id, description and image URL. Only the image has no default.
 */
package app.club

data class GiftClub(
    val giftClubId: GiftClubId = GiftClubId(434),
    val description: String = "",
    val imageUrl: String
)
