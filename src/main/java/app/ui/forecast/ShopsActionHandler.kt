package app.ui.forecast

import order_placement.PickupPoint

/** What a tap on a pickup point's placemark does with the point. */
typealias ShopsActionHandler = (PickupPoint) -> Unit
