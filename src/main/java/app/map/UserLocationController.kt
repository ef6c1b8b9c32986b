/*
 * Shows the device location on a map and styles its marker. attach stores the view and resets
 * MapKit's location manager to its default. It then creates a visible user-location layer on the
 * view's window and registers this object as the layer's listener. When MapKit adds the location
 * object, onObjectAdded styles the accuracy circle, arrow and pin using the stored view's context.
 * attach must run first: with no stored view, onObjectAdded returns without styling anything.
 */
package app.map

import android.content.Context
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.RotationType
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider

class UserLocationController : MapViewAction, UserLocationObjectListener {

    private var userLocationLayer: UserLocationLayer? = null
    private var mapView: MapView? = null

    override fun attach(view: MapView) {
        mapView = view

        val mapKit = MapKitFactory.getInstance()
        mapKit.resetLocationManagerToDefault()

        userLocationLayer = mapKit.createUserLocationLayer(view.mapWindow)
        userLocationLayer?.isVisible = true
        userLocationLayer?.setObjectListener(this)
    }

    override fun onObjectAdded(userLocationView: UserLocationView) {
        val context = mapView?.context ?: return

        setupAccuracyCircle(userLocationView)
        setupArrowView(userLocationView, context)
        setupPinView(userLocationView, context)
    }

    /**
     * Removal and updates are ignored, so styling happens only once, when the object is added.
     */
    override fun onObjectRemoved(userLocationView: UserLocationView) {}

    override fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent) {}

    private fun setupAccuracyCircle(view: UserLocationView) {
        view.accuracyCircle.fillColor = MapResources.pinIconRes
    }

    /**
     * The arrow and the pin get the same icon, set to rotate and drawn at 0.4 scale.
     */
    private fun setupArrowView(view: UserLocationView, context: Context) {
        view.arrow.setIcon(
            ImageProvider.fromResource(context, R.drawable.pin_icon_navigation),
            IconStyle()
                .setRotationType(RotationType.ROTATE)
                .setScale(0.4f)
        )
    }

    private fun setupPinView(view: UserLocationView, context: Context) {
        view.pin.setIcon(
            ImageProvider.fromResource(context, R.drawable.pin_icon_navigation),
            IconStyle()
                .setRotationType(RotationType.ROTATE)
                .setScale(0.4f)
        )
    }
}
