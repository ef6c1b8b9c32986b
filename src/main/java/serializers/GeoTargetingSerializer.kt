/*
 * Converts GeoTargeting to and from a string, with neither direction allowing null.
 */
package serializers

import inapp.GeoTargeting

interface GeoTargetingSerializer {
    fun deserializeToGeoTargeting(json: String): GeoTargeting

    fun serializeToGeoString(geoTargeting: GeoTargeting): String
}
