// Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, not served by Maven Central):
// MapKitFactory, MapKit and the screen and animation values the app calls. Nothing is drawn and no
// location is tracked; the map keeps its camera, objects and listeners.
package com.yandex.mapkit

import android.content.Context
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

object MapKitFactory {
    var apiKey: String? = null
        private set
    private var instance: MapKit? = null

    @JvmStatic
    fun setApiKey(key: String) {
        apiKey = key
    }

    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }

    @JvmStatic
    @Synchronized
    fun getInstance(): MapKit = instance ?: MapKit().also { instance = it }
}

class MapKit internal constructor() {
    /** Number of onStart calls not yet matched by onStop. */
    var startCount: Int = 0
        private set

    fun onStart() {
        startCount++
    }

    fun onStop() {
        if (startCount > 0) startCount--
    }

    fun resetLocationManagerToDefault() {}

    fun createUserLocationLayer(mapWindow: MapWindow): UserLocationLayer = UserLocationLayer(mapWindow)
}

class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}

data class ScreenPoint(val x: Float, val y: Float)

data class ScreenRect(val topLeft: ScreenPoint, val bottomRight: ScreenPoint)
