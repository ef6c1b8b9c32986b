/*
 * Holds the four corners of a visible map area plus the user's optional location, and tests
 * whether a point falls inside that area. Equality, hashing and string form are written by hand
 * over all five properties.
 */
package order_placement

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

public class MapFrameCoordinate(
    public val topRight: GeoCoordinate,
    public val topLeft: GeoCoordinate,
    public val bottomRight: GeoCoordinate,
    public val bottomLeft: GeoCoordinate,
    public val userLocation: GeoCoordinate?,
) {
    /** Checks whether [point] lies within the frame spanned by the top-left and bottom-right corners. */
    public fun contains(point: GeoCoordinate): Boolean {
        // Only topLeft and bottomRight are read, and every bound is inclusive. For example, with
        // topLeft (10, 20) and bottomRight (5, 30), the point (7, 25) is inside, while (7, 31) is
        // outside because its longitude exceeds 30. A frame whose left longitude is greater than
        // its right longitude admits no point.
        return (point.lat <= topLeft.lat) &&
            (point.lat >= bottomRight.lat) &&
            (point.lng >= topLeft.lng) &&
            (point.lng <= bottomRight.lng)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapFrameCoordinate) return false
        if (topRight != other.topRight) return false
        if (topLeft != other.topLeft) return false
        if (bottomRight != other.bottomRight) return false
        if (bottomLeft != other.bottomLeft) return false
        if (userLocation != other.userLocation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topRight.hashCode()
        result = 31 * result + topLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        // A null user location contributes 0 to the hash, so frames without a location still hash
        // consistently.
        result = 31 * result + (userLocation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MapFrameCoordinate(" +
            "topRight=$topRight, " +
            "topLeft=$topLeft, " +
            "bottomRight=$bottomRight, " +
            "bottomLeft=$bottomLeft, " +
            "userLocation=$userLocation" +
            ")"
    }
}
