/*
 * Bundles a list of clubs with a fixed content id, title and description. It also provides a
 * DEFAULT instance of four clubs built from bundled Android asset images. Equality and hashing
 * cover all four properties, so two instances differ only by their club lists.
 */
package home.club

class ClubsContent(
    val clubs: List<Club>,
) {
    val clubContentId: ClubContentId = ClubContentId(2323)
    val title: String = "Клуб ЛАВАНДА ПЛЮС"
    val description: String = "Выгодные покупки, кешбек и подарки с картой лояльности!"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClubsContent) return false
        return clubContentId == other.clubContentId &&
            title == other.title &&
            description == other.description &&
            clubs == other.clubs
    }

    override fun hashCode(): Int {
        var result = clubContentId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        // List hashCode combines element hashes in order, so the same clubs in a different order
        // change the result.
        result = 31 * result + clubs.hashCode()
        return result
    }

    override fun toString(): String =
        "ClubsContent(clubContentId=$clubContentId, title=$title, description=$description, clubs=$clubs)"

    companion object {
        /**
         * Built once when the companion initialises and then shared by every caller.
         */
        val DEFAULT = ClubsContent(
            clubs = listOf(
                Club(imageUrl = "file:///android_asset/home/club_discounts.webp"),
                Club(imageUrl = "file:///android_asset/home/club_cashback.webp"),
                Club(imageUrl = "file:///android_asset/home/club_bday.webp"),
                Club(imageUrl = "file:///android_asset/home/club_bonus.webp")
            )
        )
    }
}
