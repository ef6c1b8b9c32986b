package app.norneza

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.functions.Function1

// A lambda implementation that places a single Placeable at origin (0, 0).
// Each lambda keeps a reference to its own placeable.
internal class PlaceAtOriginLambda(private val placeable: Placeable) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // No offset is applied, so the placeable's top-left corner lines up with the parent
        // layout's top-left corner.
        placementScope.place(placeable, 0, 0)
    }
}
