/*
 * Defines three grid item bodies as ComposableLambda values, each with a fixed integer key and a
 * LazyGridItemScope it never reads. Each one draws a single element, or jumps to the end of its
 * group when the composer may skip.
 */
package app.product

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.banner2.IconRow
import app.productsearch.EmptyState
import bridge.runComposable
import composition.ComposableLambda
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import y.g_2
import androidx.compose.ui.j

/**
 * Calls g_2.a with Modifier passed through f_2.c with 1f; the trailing 6 is the changed mask
 * handed on.
 */
val dividerItem =
    ComposableLambda(678200641, { itemScope: LazyGridItemScope, composer: Composer, changed: Int ->

        // Compose only when the inputs changed or the composer cannot skip
        if ((changed and 0x51) != 16 || !composer.skipping) {
            g_2.a(
                modifier = f_2.c(
                    Modifier,
                    1f
                ), composer, 6
            )
        } else {
            // Skipping leaves this group's earlier output in place instead of re-running the call.
            composer.skipToGroupEnd()

        }
        Unit
    }, false)


/**
 * Renders IconRow with a null first argument and uses the same skip test as dividerItem.
 */
val loadingItem = ComposableLambda(360778734,
{ itemScope: LazyGridItemScope, composer: Composer, changed: Int ->

    if ((changed and 0x51) != 16 || !composer.skipping) {
        IconRow(null, composer, 0)
    } else {
        composer.skipToGroupEnd()
    }
    Unit
}, false)


/**
 * Renders EmptyState through runComposable, with a modifier from e_2.j given 40f as its second
 * value and then chained with f_2.a.
 */
val paddedItem = ComposableLambda(-61992932, { itemScope: LazyGridItemScope, composer: Composer, changed: Int ->
    if ((changed and 0x51) != 16 || !composer.skipping) {
        composer.runComposable { EmptyState(
            e_2.j(Modifier, 0.0f, 40f, 0.0f, 0.0f, 13)
                .then(f_2.a)
        ) }
    } else {
        composer.skipToGroupEnd()
    }
    Unit
}, false)
