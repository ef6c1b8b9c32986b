package app.internal

import androidx.compose.runtime.Composer
import composition.ComposableLambda
import core.ChangedFlagsKt
import core.RangeValidator
import core.SelectionTracker
import layout.LayoutCallback
import norneza.NorneZaBody
import app.norneza.NorneZaMainComponent
import shopmap.ShopMapComponent
import shopmap.ShopsScreen

/**
 * Single function object whose behaviour is chosen by dispatchOrder. capturedValue1 and the
 * arguments must have the types the chosen branch casts them to, or invoke throws
 * ClassCastException.
 */
class DispatchingLambda(
    val dispatchOrder: Int,
    val capturedValue1: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (dispatchOrder) {
        0 -> {
            val index = (p2 as Number).toLong()
            // Returns the index as a Long only when the tracker reports it selected, otherwise
            // null.
            if (RangeValidator.hasSelection(capturedValue1 as SelectionTracker, index)) index else null
        }

        1 -> {
            val composer = p1 as Composer
            ShopsScreen(capturedValue1 as ShopMapComponent, composer, ChangedFlagsKt.updateChangedFlags(1))
        }

        2 -> {
            val composer = p1 as Composer
            androidx.compose.foundation.lazy.layout.r0_2.a(
                capturedValue1 as ComposableLambda,
                composer,
                ChangedFlagsKt.updateChangedFlags(7),
            )
        }

        3 -> {
            (capturedValue1 as LayoutCallback).invoke(p1)
            Unit
        }

        else -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            // Mask 11 keeps the changed bits 0, 1 and 3. A value of 2 with a skipping composer
            // means nothing changed, so the body is skipped.
            if ((changed and 11) != 2 || !composer.skipping) {
                NorneZaBody(
                    modifier = null,
                    component = capturedValue1 as NorneZaMainComponent,
                    composer = composer,
                    changed = 0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
