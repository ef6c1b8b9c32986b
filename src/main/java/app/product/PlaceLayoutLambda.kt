/*
 * Placement step that puts the measured child at the origin of its layout with no offset; any
 * centring of an oversized child is done by Compose itself.
 */
package app.product

import androidx.compose.ui.layout.Placeable
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PlaceLayoutLambda(
    val placeable: Placeable,
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(layout: Placeable.PlacementScope) {
        with(layout) {
            placeable.place(0, 0)
        }
    }
}
