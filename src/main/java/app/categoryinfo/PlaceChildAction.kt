/*
 * Holds the Placeable measured by MeasureCategoryRow until the placement scope runs, since place
 * can only be called there.
 */
package app.categoryinfo

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

/**
 * Places the measured child at the origin.
 */
internal class PlaceChildAction : Function1<PlacementScope, Unit> {
    private val `$placeable`: Placeable
    constructor(placeable: Placeable) : super() {
        this.`$placeable` = placeable
    }

    override operator fun invoke(`$this$layout`: PlacementScope): Unit {
        // Unlike placeRelative, place is not mirrored in right-to-left layouts.
        with(`$this$layout`) { `$placeable`.place(0, 0) }
    }
}
