/*
 * Empty callback that ignores any GeoCoordinate it is given.
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

internal val NoOpCoordinateListener = { _: GeoCoordinate -> }
