package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.ui.utils.ActivityLifecycle
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The Yandex map: a MapView that MapViewFactory sets up at [coordinate] and [zoom] with each of
 * [markers] attached; it follows [cameraState]'s commands while started and reports the visible
 * frame and zoom of each finished camera move to [onUpdate]. Gestures are off unless [interactive].
 */
@Composable
fun YandexMapView(
    coordinate: GeoCoordinate,
    modifier: Modifier = Modifier,
    zoom: Float = 16f,
    cameraState: Flow<MapCommand> = emptyFlow(),
    onUpdate: (RectangleCoordinate) -> Unit = {},
    markers: List<MapViewAction> = emptyList(),
    interactive: Boolean = true,
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context) }
    val update by rememberUpdatedState(onUpdate)
    val cameraListener = remember {
        mutableStateOf(CameraListener { map, position, _, finished ->
            if (finished) {
                val region = map.visibleRegion
                update(RectangleCoordinate(region.topRight.geo(), region.topLeft.geo(), region.bottomRight.geo(), region.bottomLeft.geo(), position.zoom))
            }
        })
    }
    val inputListener = remember { mutableStateOf(MapInputListener(NoOpAction)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(cameraState, lifecycleOwner) { YandexMapUiEffect(lifecycleOwner, cameraState, mapView) }
    // MapKit and the view stop with the screen and start again with it.
    ActivityLifecycle(null, MapLifecycleHandler(mapView))
    AndroidView(
        factory = MapViewFactory(mapView, context, CameraPosition(coordinate.toPoint(), zoom, 0f, 0f), !interactive, markers, cameraListener, inputListener),
        modifier = modifier,
    )
}

private fun Point.geo() = GeoCoordinate(latitude, longitude)
