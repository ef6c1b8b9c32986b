package A0

import androidx.compose.ui.layout.Placeable

/** Placeable. */
typealias v0_2 = Placeable

/** width */
val Placeable.a_6: Int get() = width

/** height */
val Placeable.b: Int get() = height

/** place(placeable, x, y) */
fun Placeable.PlacementScope.f(placeable: Placeable, x: Int, y: Int) = placeable.place(x, y)

/** placeRelative(placeable, x, y) */
fun Placeable.PlacementScope.h(placeable: Placeable, x: Int, y: Int) = placeable.placeRelative(x, y)

/** placeRelative(placeable, x, y, zIndex) */
fun Placeable.PlacementScope.e(placeable: Placeable, x: Int, y: Int, zIndex: Float) = placeable.placeRelative(x, y, zIndex)
