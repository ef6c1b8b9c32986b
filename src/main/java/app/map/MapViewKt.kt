/*
 * Compose wrappers around a MapKit MapView, plus locate and zoom control composables. MapView
 * creates one native view per composition and configures it once in the AndroidView factory. It
 * forwards camera changes and placemark taps to the caller's callbacks and applies zoom deltas
 * from zoomEvents while the lifecycle is at least STARTED. It also passes activity start and stop
 * events on to the view. Because configuration happens only in the factory, later changes to
 * placemarks or nightModeEnabled are not applied to a view that already exists.
 */
package app.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.banner2.showLoading as LoadingScreen
import app.theme.LocalCustomColors
import app.ui.utils.ActivityLifecycle
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Composable
fun MapView(
    initialCoordinate: GeoCoordinate,
    modifier: Modifier = Modifier,
    initialZoom: Float = 16f,
    zoomEvents: Flow<Float> = emptyFlow(),
    onCameraPositionChanged: (GeoCoordinate) -> Unit = {},
    onCameraMoveFinished: () -> Unit = {},
    onCameraMoveStarted: () -> Unit = {},
    onPlacemarkTapped: (GeoCoordinate) -> Unit = {},
    placemarks: List<GeoCoordinate> = emptyList(),
    nightModeEnabled: Boolean = false,
) {
    val context = LocalContext.current

    // One MapView instance is kept across recompositions. The camera listener, the tap listener
    // and the zoom collector all refer to this same instance.
    val mapView = remember {
        MapView(context)
    }

    // The saver stores only a true flag. On restore, the position is read back from the remembered
    // mapView rather than from saved data. The initializer runs only when nothing was saved,
    // building the start position from initialCoordinate and initialZoom with zero azimuth and
    // tilt.
    val cameraPosition = rememberSaveable(
        saver = Saver<CameraPosition, Boolean>(
            save = { true },
            restore = { mapView.mapWindow.map.cameraPosition },
        ),
    ) {
        CameraPosition(initialCoordinate.toPoint(), initialZoom, 0f, 0f)
    }

    // The listener is kept in remembered state, so the same object is registered in the factory
    // and stays referenced. Its lambda captures the callbacks passed during the first composition.
    val cameraListener = remember {
        mutableStateOf(
            CameraListener { _, _, _, finished ->
                if (finished) {
                    val target = mapView.mapWindow.map.cameraPosition.target
                    onCameraPositionChanged(GeoCoordinate(target.latitude, target.longitude))
                    onCameraMoveFinished()
                } else {
                    onCameraMoveStarted()
                }
            },
        )
    }

    val placemarkTapListener = remember {
        mutableStateOf(
            MapObjectTapListener { _, point ->
                onPlacemarkTapped(GeoCoordinate(point.latitude, point.longitude))
                // Returning true marks the tap as handled by this listener.
                true
            },
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection stops when the lifecycle drops below STARTED and begins again when it returns.
    // Each emitted value is a zoom offset, so 1f zooms in one level from the current zoom.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            zoomEvents.collect { zoom ->
                mapView.zoomBy(zoom)
            }
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // In preview or inspection mode, no native map is created and the Box stays empty.
        if (LocalInspectionMode.current.not()) {
            // Only ON_START and ON_STOP are forwarded to the MapView. All other events are
            // ignored.
            ActivityLifecycle(
                eventNames = null,
            ) { eventName ->
                when (eventName) {
                    Lifecycle.Event.ON_START -> {
                        mapView.onStart()
                    }

                    Lifecycle.Event.ON_STOP -> {
                        mapView.onStop()
                    }

                    else -> Unit
                }
            }

            AndroidView(
                factory = {
                    mapView.apply {
                        // The camera jumps to the saved or initial position without animation
                        // before the listeners are attached.
                        moveCamera(mapWindow.map, cameraPosition, false)
                        mapWindow.map.isNightModeEnabled = nightModeEnabled
                        mapWindow.map.addCameraListener(cameraListener.value)
                        mapWindow.map.mapObjects.addTapListener(placemarkTapListener.value)

                        // A single icon provider is shared by every placemark.
                        val icon = ImageProvider.fromResource(context, R.drawable.ic_map_pin)
                        placemarks.forEach { placemark ->
                            mapWindow.map.mapObjects.addPlacemark(placemark.toPoint(), icon)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent { drawContent() },
            )
        }
    }
}

@Composable
fun LocateButton(
    onClick: () -> Unit,
    visible: Boolean,
    modifier: Modifier,
) {
    // Throws if no CustomColors value is provided by an enclosing theme.
    val commonColors = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(48.dp)
            .background(
                color = commonColors.grayGradientEnds, // GUESS: gradientEnds
                shape = RectangleShape,
            )
            .clickable(onClick = onClick)
    ) {
        // When visible is false, a 24dp loading indicator replaces the locate icon. The button
        // still stays clickable.
        if (visible) {
            Icon(
                painter = painterResource(R.drawable.ic_locate),
                contentDescription = null,
            )
        } else {
            LoadingScreen(
                modifier = Modifier
                    .size(24.dp)
            )
        }
    }
}

@Composable
fun ZoomControls(
    onZoomInClick: () -> Unit,
    onZoomOutClick: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The modifier order matters here. The top padding sits outside the clickable area, while
        // the background and the 9dp horizontal inset apply inside the 32dp tappable square.
        Icon(
            painter = painterResource(R.drawable.ic_zoom_in),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 12.dp)
                .size(32.dp)
                .clickable(onClick = onZoomInClick)
                .background(
                    color = (LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.grayGradientEnds,
                    shape = RectangleShape,
                )
                .padding(horizontal = 9.dp),
        )

        Icon(
            painter = painterResource(R.drawable.ic_zoom_out),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 12.dp)
                .size(32.dp)
                .clickable(onClick = onZoomOutClick)
                .background(
                    color = (LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.grayGradientEnds,
                    shape = RectangleShape,
                )
                .padding(horizontal = 9.dp),
        )
    }
}
