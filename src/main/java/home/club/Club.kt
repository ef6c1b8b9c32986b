/*
 * Holds one club tile, identified by its image URL and given a fixed id and description. Equality,
 * hashing and text form are written by hand over all three properties.
 */
package home.club

class Club(
    val imageUrl: String,
) {
    val clubId: ClubId = ClubId(434)
    val description: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Club) return false
        // Every instance gets the same clubId and description, so two clubs are equal exactly when
        // their imageUrl strings match.
        return clubId == other.clubId &&
            description == other.description &&
            imageUrl == other.imageUrl
    }

    override fun hashCode(): Int {
        var result = clubId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String =
        "Club(clubId=$clubId, description=$description, imageUrl=$imageUrl)"
}
