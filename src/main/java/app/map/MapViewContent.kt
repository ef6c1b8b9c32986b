/*
 * Captures all arguments of a YandexMapView call so it can be invoked later with a composer. Every
 * stored value passes through unchanged except the change flags.
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.coroutines.flow.Flow

internal class MapViewContent(
    private val coordinate: GeoCoordinate,
    private val modifier: androidx.compose.ui.e_2,
    private val zoom: Float,
    private val cameraState: Flow<MapCommand>,
    private val onUpdate: (RectangleCoordinate) -> Unit,
    private val mapStyle: NoOpCoordinateListener,
    private val mapSettings: NoOpBooleanListener,
    private val callbacks: NoOpAction,
    private val markers: List<MapViewAction>,
    private val interactive: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (androidx.compose.runtime.h_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        // The incoming changed value is ignored. Instead, changedFlags with its lowest bit forced
        // on (4 becomes 5, 5 stays 5) goes through K.n_2.d, and defaultFlags is passed as stored.
        YandexMapView(
            coordinate = coordinate,
            modifier = modifier,
            zoom = zoom,
            cameraState = cameraState,
            onUpdate = onUpdate,
            mapStyle = mapStyle,
            mapSettings = mapSettings,
            callbacks = callbacks,
            markers = markers,
            interactive = interactive,
            composer = composer,
            changed = K.n_2.d(changedFlags or 1),
            defaultFlags = defaultFlags
        )
    }
}
