package app.productsearch

import A0.v0_2

import kotlin.Unit

/**
 * Placement lambda: places [placeable] at (0, 0).
 */
class PlaceablePlacement(val placeable: v0_2) : Function1<v0_2.a_2, Unit> {

    override operator fun invoke(placementScope: v0_2.a_2) {
        // Places the child at the parent's origin with no offset.
        v0_2.a_2.h(placementScope, placeable, 0, 0)
    }
}
