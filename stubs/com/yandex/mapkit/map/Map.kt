// Stand-in for the Yandex MapKit map (com.yandex.mapkit.map; MapKit is not served by Maven
// Central). The map keeps its camera, style, gesture switches, objects and listeners and draws
// nothing. Camera fitting and the visible region follow the Web Mercator projection of the
// window's size; a tap reaches the listeners through MapObject.tap, since no view takes touches.
package com.yandex.mapkit.map

import com.yandex.mapkit.Animation
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.logo.Logo
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/**
 * Every camera change here happens at once and is reported synchronously with APPLICATION as the
 * reason, since no gestures exist; MapKit draws tiles, animates the camera over time and reports
 * GESTURES for user moves.
 */
class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

enum class CameraUpdateReason { GESTURES, APPLICATION }

fun interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}

interface InputListener {
    fun onMapTap(map: Map, point: Point)
    fun onMapLongTap(map: Map, point: Point)
}

fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

fun interface ClusterListener {
    fun onClusterAdded(cluster: Cluster)
}

enum class RotationType { NO_ROTATION, ROTATE }

class IconStyle {
    @set:JvmName("assignScale")
    var scale: Float? = null

    @set:JvmName("assignRotationType")
    var rotationType: RotationType? = null

    fun setScale(scale: Float): IconStyle = apply { this.scale = scale }

    fun setRotationType(rotationType: RotationType): IconStyle = apply { this.rotationType = rotationType }
}

class VisibleRegion(val topLeft: Point, val topRight: Point, val bottomLeft: Point, val bottomRight: Point)

class MapWindow(private val view: MapView) {
    val map: Map = Map(this)
    var focusRect: ScreenRect? = null
        private set

    fun width(): Int = view.width

    fun height(): Int = view.height

    fun setFocusRect(rect: ScreenRect?) {
        focusRect = rect
    }

    /** The size the camera is fitted to: the focus rect, else the window, else one 256 px tile. */
    internal fun viewport(): Pair<Double, Double> {
        val rect = focusRect
        val w = rect?.let { (it.bottomRight.x - it.topLeft.x).toDouble() } ?: width().toDouble()
        val h = rect?.let { (it.bottomRight.y - it.topLeft.y).toDouble() } ?: height().toDouble()
        return (if (w > 0) w else TILE) to (if (h > 0) h else TILE)
    }
}

private const val TILE = 256.0
private const val MAX_ZOOM = 21f

// Web Mercator: world pixel coordinates at zoom 0 (a 256 px square).
private fun Point.toWorld(): Pair<Double, Double> {
    val lat = Math.toRadians(latitude.coerceIn(-85.0511, 85.0511))
    val x = (longitude + 180.0) / 360.0 * TILE
    val y = (1.0 - ln(tan(lat) + 1.0 / kotlin.math.cos(lat)) / PI) / 2.0 * TILE
    return x to y
}

private fun fromWorld(x: Double, y: Double): Point {
    val lon = x / TILE * 360.0 - 180.0
    val n = PI - 2.0 * PI * y / TILE
    val lat = Math.toDegrees(atan(0.5 * (exp(n) - exp(-n))))
    return Point(lat, lon)
}

class Map internal constructor(private val window: MapWindow) {
    var cameraPosition: CameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set
    val mapObjects: MapObjectCollection = MapObjectCollection(this)
    val logo: Logo = Logo()
    var mapStyle: String? = null
        private set
    var isNightModeEnabled: Boolean = false
    var isRotateGesturesEnabled: Boolean = true
    var isZoomGesturesEnabled: Boolean = true
    var isScrollGesturesEnabled: Boolean = true
    val cameraListeners: List<CameraListener> get() = cameraListenerList.toList()
    val inputListeners: List<InputListener> get() = inputListenerList.toList()
    private val cameraListenerList = mutableListOf<CameraListener>()
    private val inputListenerList = mutableListOf<InputListener>()

    /**
     * The region is an axis-aligned rectangle around the target that ignores azimuth and tilt,
     * whereas MapKit's region follows the rotated and tilted camera, so its four corners need not
     * form such a rectangle.
     */
    val visibleRegion: VisibleRegion
        get() {
            val (w, h) = window.viewport()
            val scale = Math.pow(2.0, cameraPosition.zoom.toDouble())
            val (cx, cy) = cameraPosition.target.toWorld()
            val dx = w / 2 / scale
            val dy = h / 2 / scale
            return VisibleRegion(
                topLeft = fromWorld(cx - dx, cy - dy),
                topRight = fromWorld(cx + dx, cy - dy),
                bottomLeft = fromWorld(cx - dx, cy + dy),
                bottomRight = fromWorld(cx + dx, cy + dy),
            )
        }

    /**
     * Any string is stored and true is returned; MapKit parses the style and returns false when it
     * cannot apply it.
     */
    fun setMapStyle(style: String): Boolean {
        mapStyle = style
        return true
    }

    fun addCameraListener(listener: CameraListener) {
        cameraListenerList += listener
    }

    fun removeCameraListener(listener: CameraListener) {
        cameraListenerList -= listener
    }

    fun addInputListener(listener: InputListener) {
        inputListenerList += listener
    }

    fun removeInputListener(listener: InputListener) {
        inputListenerList -= listener
    }

    /** The camera that shows the whole geometry in the window (or the focus rect). */
    fun cameraPosition(geometry: Geometry, azimuth: Float, tilt: Float, focus: ScreenRect?): CameraPosition {
        val world = geometry.points.map { it.toWorld() }
        val minX = world.minOf { it.first }
        val maxX = world.maxOf { it.first }
        val minY = world.minOf { it.second }
        val maxY = world.maxOf { it.second }
        val (w, h) = focus?.let { (it.bottomRight.x - it.topLeft.x).toDouble() to (it.bottomRight.y - it.topLeft.y).toDouble() }
            ?: window.viewport()
        val fit = min(
            if (maxX > minX) log2(w / (maxX - minX)) else MAX_ZOOM.toDouble(),
            if (maxY > minY) log2(h / (maxY - minY)) else MAX_ZOOM.toDouble(),
        )
        val zoom = max(0.0, min(MAX_ZOOM.toDouble(), fit)).toFloat()
        return CameraPosition(fromWorld((minX + maxX) / 2, (minY + maxY) / 2), zoom, azimuth, tilt)
    }

    fun move(position: CameraPosition) {
        cameraPosition = position
        notifyCamera(true)
    }

    /**
     * The animation is ignored. Listeners get an unfinished notice and then a finished one, and
     * the callback gets true at once. MapKit instead moves the camera over the animation's
     * duration and reports completion afterwards.
     */
    fun move(position: CameraPosition, animation: Animation, callback: CameraCallback?) {
        notifyCamera(false)
        cameraPosition = position
        notifyCamera(true)
        callback?.onMoveFinished(true)
    }

    /** A tap on the map where no object was hit. */
    fun tap(point: Point) {
        inputListeners.forEach { it.onMapTap(this, point) }
    }

    private fun notifyCamera(finished: Boolean) {
        cameraListeners.forEach { it.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, finished) }
    }

    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }
}

abstract class MapObject internal constructor(internal val parent: MapObjectCollection?) {
    var userData: Any? = null
    var isVisible: Boolean = true
    val zIndex: Float get() = z
    private var z = 0f
    private val tapListeners = mutableListOf<MapObjectTapListener>()

    fun setZIndex(zIndex: Float) {
        z = zIndex
    }

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners += listener
    }

    fun removeTapListener(listener: MapObjectTapListener) {
        tapListeners -= listener
    }

    /**
     * A tap on this object: its own listeners first; a tap none of them handles goes on to the
     * collections that hold it.
     */
    fun tap(point: Point): Boolean =
        tapListeners.toList().any { it.onMapObjectTap(this, point) } || (parent?.bubbleTap(this, point) ?: false)

    internal fun bubbleTap(source: MapObject, point: Point): Boolean =
        tapListeners.toList().any { it.onMapObjectTap(source, point) } || (parent?.bubbleTap(source, point) ?: false)
}

open class PlacemarkMapObject internal constructor(parent: MapObjectCollection?) : MapObject(parent) {
    var geometry: Point = Point(0.0, 0.0)
    var icon: ImageProvider? = null
        private set
    var iconStyle: IconStyle = IconStyle()
        private set
    var view: ViewProvider? = null
        private set

    fun setIcon(image: ImageProvider) {
        icon = image
    }

    fun setIcon(image: ImageProvider, style: IconStyle) {
        icon = image
        iconStyle = style
    }

    fun setView(view: ViewProvider) {
        this.view = view
    }
}

class CircleMapObject internal constructor(parent: MapObjectCollection?) : MapObject(parent) {
    var fillColor: Int = 0
    var strokeColor: Int = 0
}

open class MapObjectCollection internal constructor(
    private val map: Map?,
    parent: MapObjectCollection? = null,
) : MapObject(parent) {
    private val children = mutableListOf<MapObject>()
    val objects: List<MapObject> get() = children.toList()

    fun clear() {
        children.clear()
    }

    fun addPlacemark(): PlacemarkMapObject = PlacemarkMapObject(this).also { children += it }

    fun addPlacemark(point: Point, image: ImageProvider): PlacemarkMapObject =
        addPlacemark().also {
            it.geometry = point
            it.setIcon(image)
        }

    fun addCollection(): MapObjectCollection = MapObjectCollection(map, this).also { children += it }

    fun addClusterizedPlacemarkCollection(listener: ClusterListener): ClusterizedPlacemarkCollection =
        ClusterizedPlacemarkCollection(map, this, listener).also { children += it }

    fun remove(mapObject: MapObject) {
        children -= mapObject
    }
}

class Cluster internal constructor(val placemarks: List<PlacemarkMapObject>, val appearance: PlacemarkMapObject) {
    val size: Int get() = placemarks.size
}

class ClusterizedPlacemarkCollection internal constructor(
    private val map: Map?,
    parent: MapObjectCollection,
    private val listener: ClusterListener,
) : MapObjectCollection(map, parent) {
    var clusters: List<Cluster> = emptyList()
        private set

    /**
     * Groups the placemarks lying within clusterRadius screen pixels of each other at the current
     * zoom, while the zoom is below minZoom; each group of two or more is reported to the listener.
     */
    fun clusterPlacemarks(clusterRadius: Double, minZoom: Int) {
        val zoom = map?.cameraPosition?.zoom ?: 0f
        if (zoom >= minZoom) {
            clusters = emptyList()
            return
        }
        val scale = Math.pow(2.0, zoom.toDouble())
        val left = objects.filterIsInstance<PlacemarkMapObject>().toMutableList()
        val result = mutableListOf<Cluster>()
        while (left.isNotEmpty()) {
            val first = left.removeAt(0)
            val (fx, fy) = first.geometry.toWorld()
            val near = left.filter {
                val (x, y) = it.geometry.toWorld()
                Math.hypot((x - fx) * scale, (y - fy) * scale) <= clusterRadius
            }
            left -= near.toSet()
            if (near.isNotEmpty()) {
                val members = listOf(first) + near
                val appearance = PlacemarkMapObject(this).also { mark ->
                    val world = members.map { it.geometry.toWorld() }
                    mark.geometry = fromWorld(world.sumOf { it.first } / world.size, world.sumOf { it.second } / world.size)
                }
                result += Cluster(members, appearance)
            }
        }
        clusters = result
        result.forEach { listener.onClusterAdded(it) }
    }
}
