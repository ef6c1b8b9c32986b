// Stand-in for com.yandex.mapkit.layers.ObjectEvent (Yandex MapKit is not served by Maven Central).
package com.yandex.mapkit.layers

open class ObjectEvent
