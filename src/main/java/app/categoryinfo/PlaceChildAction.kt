package app.categoryinfo

import layout.Placeable
import layout.Placeable.PlacementScope

/**
 * Places the measured child at the origin.
 */
internal class PlaceChildAction : Function1<PlacementScope, Unit> {
    private val `$placeable`: Placeable
    constructor(placeable: Placeable) : super() {
        this.`$placeable` = placeable
    }

    override operator fun invoke(`$this$layout`: PlacementScope): Unit {
        // No offset is applied; the layout is sized to this child, so it covers it exactly.
        `$this$layout`.place(`$placeable`, 0, 0)
    }
}
