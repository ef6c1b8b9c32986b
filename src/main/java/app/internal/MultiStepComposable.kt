package app.internal

import androidx.compose.runtime.Composer
import core.ChangedFlagsKt
import delivery.ActionsHandlerRef
import delivery.ActionsRef
import filters.FilterActionReference
import catalog.filters.brands.FilterClickReference
import filterscreen.FilterComponent
import filterscreen.FilterScreen
import geometry.OffsetInput
import home.HomeComponent
import banner.HomeButtons

class MultiStepComposable(
    val m: Int,
    val capturedValue4: Any?,
) : (Any?, Any?) -> Any? {

    constructor(component: FilterComponent) : this(1, component)

    /**
     * flags is ignored. Only the component is kept, under branch 2.
     */
    constructor(component: HomeComponent, flags: Int) : this(2, component)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (m) {
        // Only the second argument, the drag amount, is used.
        0 -> (capturedValue4 as DragObserver).onDrag((p2 as OffsetInput).packedValue)
        1 -> (p1 as Composer).let {
            // Mask 11 equal to 2 with a skipping composer means inputs are unchanged, so the group
            // is skipped.
            if (((p2 as Number).toInt() and 11) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                val fillElement: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.f_2.c
                (capturedValue4 as FilterComponent).let { component ->
                    FilterScreen(
                        fillElement,
                        component.state(),
                        ActionsRef(1, component),
                        ActionsHandlerRef(2, component),
                        FilterClickReference(1, component),
                        FilterActionReference(1, component),
                        it,
                        0,
                    )
                }
            }
            Unit
        }

        2 -> (p1 as Composer).let {
            // Flag 1 forces HomeButtons to recompose with the captured component.
            HomeButtons(capturedValue4 as HomeComponent, it, ChangedFlagsKt.updateChangedFlags(1))
        }

        else -> {
            (capturedValue4 as (Boolean) -> Any?).invoke(p2 != null)
            Unit
        }
    }
}
