/*
 * Renders items[index] as one of three cards chosen by kind. Each branch builds a changed mask
 * from row and index, and calls composer.w() when composer.C(...) returns false. Otherwise it
 * casts the item and callbacks to the types its kind needs and wraps the card in a group opened by
 * composer.L with a fixed key and closed by composer.D().
 */
package app.productsearch

import actions.ItemAction

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import blocks.ContentBlockCard

import component.ResultComponent

import content.ContentBlock
import content.ContentTile

import handlers.ComponentAction

import kotlin.Unit

import results.ResultEntry

import screen.ScreenComponent

import tiles.ContentTileCard
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.h
import androidx.compose.runtime.w

/**
 * Item content for lazy lists; [kind] selects which card is shown for the item at the given index.
 */
class ListItemContent(
    val items: List<*>,
    val callbacks: Lh.h_2,
    val kind: Int
) : Function4<A.f_2, Int, Composer, Int, Unit> {

    override operator fun invoke(
        row: A.f_2,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        when (kind) {
            0 -> {
                // Bits 6 come from composer.K(row) (4 or 2) only when the flags leave them unset,
                // and bits 0x30 come from composer.h(index) (32 or 16). Example: flags 0 with both
                // true gives 36, and 36 and 0x93 is 0, not 0x92, so composer.C gets true as its
                // second argument.
                val mask = if ((flags and 6) == 0) (if (composer.K(row)) 4 else 2) or flags else flags
                val maskFinal = if ((flags and 0x30) == 0) (mask or if (composer.h(index)) 32 else 16) else mask
                if (!composer.C(maskFinal and 1, (maskFinal and 0x93) != 0x92)) {
                    composer.w()
                } else {
                    // A list element of another type throws ClassCastException at this cast. The
                    // same holds in the other branches.
                    val state = items[index] as ResultEntry
                    composer.L(847186600)
                    ResultItem(state.content, ItemAction(callbacks, 1, state), null, composer, 0)
                    composer.D()
                }
            }

            1 -> {
                val mask = if ((flags and 6) == 0) (if (composer.K(row)) 4 else 2) or flags else flags
                val maskFinal = if ((flags and 0x30) == 0) (mask or if (composer.h(index)) 32 else 16) else mask
                if (!composer.C(maskFinal and 1, (maskFinal and 0x93) != 0x92)) {
                    composer.w()
                } else {
                    // This kind needs callbacks to be a ResultComponent, because the cast below
                    // throws otherwise.
                    val state = items[index] as ContentBlock
                    composer.L(23844255)
                    val paddedModifier = androidx.compose.foundation.layout.e_2.h(
                        androidx.compose.foundation.layout.e_2.h(Modifier, 0.0f, 8f, 1),
                        16f,
                        0.0f,
                        2
                    )
                    composer.L(-1523244731)
                    val component = callbacks as ResultComponent
                    // ComponentAction(3, component) is rebuilt only when changed is true or the
                    // stored value is Composer.Empty, so recompositions with the same component
                    // reuse one click lambda.
                    val changed = composer.K(component)
                    var rememberedValue = composer.f()
                    if (changed || rememberedValue == Composer.Empty) {
                        rememberedValue = ComponentAction(3, component)
                        composer.E(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    // Closes the -1523244731 group opened before the remember step. The 23844255
                    // group closes after the card.
                    composer.D()
                    ContentBlockCard(
                        androidx.compose.foundation.b_2.c(paddedModifier, false, null, onClick, 7),
                        state,
                        composer,
                        0
                    )
                    composer.D()
                }
            }

            else -> {
                val mask = if ((flags and 6) == 0) (if (composer.K(row)) 4 else 2) or flags else flags
                val maskFinal = if ((flags and 0x30) == 0) (mask or if (composer.h(index)) 32 else 16) else mask
                if (!composer.C(maskFinal and 1, (maskFinal and 0x93) != 0x92)) {
                    composer.w()
                } else {
                    // For kind 2 and above, items must be ContentTile and callbacks a
                    // ScreenComponent. ItemAction gets 6 and the tile.
                    val state = items[index] as ContentTile
                    composer.L(782964017)
                    ContentTileCard(
                        state,
                        androidx.compose.foundation.b_2.c(
                            Modifier,
                            false,
                            null,
                            ItemAction(callbacks as ScreenComponent, 6, state),
                            7
                        ),
                        3,
                        composer,
                        392,
                        0
                    )
                    composer.D()
                }
            }
        }
    }
}
