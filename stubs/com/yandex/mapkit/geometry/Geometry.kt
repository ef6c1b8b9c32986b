// Stand-in for Yandex MapKit geometry (com.yandex.mapkit.geometry; MapKit is not served by Maven
// Central): points, polylines, geometries and great-circle distance.
package com.yandex.mapkit.geometry

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

data class Point(val latitude: Double, val longitude: Double)

class Polyline(val points: List<Point>)

class Geometry private constructor(val points: List<Point>) {
    companion object {
        @JvmStatic
        fun fromPoint(point: Point): Geometry = Geometry(listOf(point))

        @JvmStatic
        fun fromPolyline(polyline: Polyline): Geometry = Geometry(polyline.points)
    }
}

object Geo {
    private const val EARTH_RADIUS_M = 6371000.0

    /** Great-circle distance in metres (haversine). */
    @JvmStatic
    fun distance(first: Point, second: Point): Double {
        val lat1 = Math.toRadians(first.latitude)
        val lat2 = Math.toRadians(second.latitude)
        val dLat = lat2 - lat1
        val dLon = Math.toRadians(second.longitude - first.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * EARTH_RADIUS_M * asin(min(1.0, sqrt(h)))
    }
}
