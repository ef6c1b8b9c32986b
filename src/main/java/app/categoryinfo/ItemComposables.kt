/*
 * Holds two prebuilt composable lambdas for lazy grid items. emptyItemContent draws an IconRow.
 * dividerItemContent draws a full-width EmptyState with a 40.dp top gap. Each wraps a stateless
 * object, so every grid using these items shares the same instance.
 */
package app.categoryinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.IconRow
import app.productsearch.EmptyState
import bridge.runComposable

object ItemComposables {
    /**
     * Built once when the object initializes, with a fixed key, around EmptyItemContent.
     */
    val emptyItemContent: ComposableLambda = composableLambdaInstance(
        key = -1975054101,
        tracked = false,
        block = EmptyItemContent
    )


    val dividerItemContent: ComposableLambda = composableLambdaInstance(
        key = 1561458969,
        tracked = false,
        block = DividerItemContent
    )

    /**
     * Renders IconRow with its default modifier.
     */
    object EmptyItemContent : (LazyGridItemScope, Composer, Int) -> Unit {
        override fun invoke(p1: LazyGridItemScope, composer: Composer, `$changed`: Int) {
            // Skips to the group end when the changed flags and skipping state allow. Otherwise it
            // draws the row with a null modifier and changed = 0.
            if ((`$changed` and 0x51) != 16 || !composer.skipping) {
                IconRow(
                    modifier = null,
                    composer = composer,
                    changed = 0
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    object DividerItemContent : (LazyGridItemScope, Composer, Int) -> Unit {
        override fun invoke(p1: LazyGridItemScope, composer: Composer, `$changed`: Int) {
            if ((`$changed` and 0x51) != 16 || !composer.skipping) {
                // EmptyState is called through runComposable on this composer, while IconRow takes
                // the composer as an argument.
                composer.runComposable {
                    EmptyState(
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .fillMaxWidth(),
                    )
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

}
