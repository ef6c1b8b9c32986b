/*
 * Places the child that MeasurePolicy measured at offset (0, 0) through placementScope.h, adding
 * no shift.
 */
package app.productsearch

import A0.v0_2

import kotlin.Unit
import A0.h

/**
 * Placement lambda: places [placeable] at (0, 0).
 */
class PlaceablePlacement(val placeable: v0_2) : Function1<androidx.compose.ui.layout.Placeable.PlacementScope, Unit> {

    override operator fun invoke(placementScope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        placementScope.h(placeable, 0, 0)
    }
}
