/*
 * Grid item that lays out a row of two equal-width controls: a count button showing countState and
 * a sorting button showing valueState, both with actions bound to listener. Reading the two states
 * during composition makes the row recompose when either changes. The row node is emitted directly
 * through the composer, so its start and end calls must stay paired.
 */
package app.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import app.error.retry.ActionDispatcher
import filter.SortingOption
import app.productsearch.CountIconButton
import app.productsearch.SortingButton
import app.sorting.SortSelectionAction
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class SplitRowItem(
    val listener: ProductsViewModel,
    val countState: k0_2<Int>,
    val valueState: k0_2<SortingOption?>,
) : Lambda<Unit>(3), Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, composer: Composer, changed: Int) {
        // Skips the whole row when the changed flags masked with 0x51 are 16 and the composer
        // allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.padding(vertical = 24.dp)
            // Children sit 8dp apart and are aligned to the top; the 24dp vertical padding
            // surrounds the whole row.
            val policy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top, composer, 6)
            val compositeKeyHash = composer.compositeKeyHash
            val localValue = composer.currentCompositionLocalMap
            val modifier2 = composer.materialize(modifier)
            val factory = C0.g_2.a_2.b_5
            // A missing applier fails here before any node work. A node is created only while
            // inserting; otherwise the existing one is reused, and the four Updater sets push the
            // policy, locals, key hash and modifier.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<Any?>(composer)
            updater.set(policy, C0.g_2.a_2.g_4)
            updater.set(localValue, C0.g_2.a_2.f_4)
            updater.set(compositeKeyHash, C0.g_2.a_2.j)
            updater.set(modifier2, C0.g_2.a_2.d_4)
            val countAction = ActionDispatcher(3, listener)
            // Read inside composition, so a new count recomposes this item.
            val count = countState.value
            if (!(1.0f > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Both children have weight 1 with fill, so they share the width left after the 8dp
            // gap: in a 400px row at density 2 the gap is 16px and each button gets 192px.
            CountIconButton(
                count,
                0,
                composer,
                with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true) },
                countAction,
            )
            val sortingAction = SortSelectionAction(3, listener)
            // A null value is passed through unchanged, since the state's type allows it.
            val value = valueState.value
            if (!(1.0f > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            SortingButton(
                sortingAction,
                value,
                with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true) },
                composer,
                0,
            )
            // Closes the node opened by startReusableNode; this item opens no replace group, so
            // none is closed.
            composer.endNode()
        }
    }
}
