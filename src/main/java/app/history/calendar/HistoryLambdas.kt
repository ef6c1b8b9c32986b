/*
 * Holds three shared composable slots for the history screen: topBarSlot draws a titled toolbar
 * that takes toolbarActionsSlot as its actions, and HistoryListBuilder appends loadingItemSlot
 * while the next page is loading. Each slot is built once with the object and reused on every
 * call.
 */
package app.history.calendar

import androidx.compose.runtime.Composer
import app.banner2.IconButton
import app.banner2.PlaceholderIcon
import app.functions.Function3
import app.toolbar.TitledToolbar
import app.toolbar.ToolbarStyle
import composable.ComposableLambda
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import resources.StringResources
import androidx.compose.runtime.r
import androidx.compose.runtime.w

// Composable lambda singletons used by the history screen: toolbar actions,
// the top bar and the "loading next page" list item.
object HistoryLambdas {
    @JvmField
    val toolbarActionsSlot: ComposableLambda = ComposableLambda(
        587842673,
        object : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
            override fun invoke3(scope: BoxScope, composer: Composer, changed: Int) {
                // The mask 81 keeps bits 0, 4 and 6. With changed = 16 the test gives 16, so if
                // composer.r() also returns true, composer.w() runs and the icon button is not
                // drawn.
                if ((changed and 81) == 16 && composer.r()) {
                    composer.w()
                } else {
                    IconButton(null, 0, 0L, null, null, composer, 0, 31)
                }
            }
        },
        false,
    )

    @JvmField
    val topBarSlot: ComposableLambda = ComposableLambda(
        -1900776827,
        object : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, flags: Int) {
                // This is the same check with mask 11 and target 2: flags = 2 can leave the
                // toolbar undrawn, while flags = 3 gives 3 and always draws it.
                if ((flags and 11) == 2 && composer.r()) {
                    composer.w()
                } else {
                    // The title text is looked up through StringResources with the composer, and
                    // toolbarActionsSlot fills the toolbar's actions area.
                    TitledToolbar(
                        null,
                        StringResources.stringResource(2131952651, composer),
                        0f,
                        0f,
                        ToolbarStyle.Background,
                        toolbarActionsSlot,
                        null,
                        composer,
                        221184,
                        77,
                    )
                }
            }
        },
        false,
    )

    @JvmField
    val loadingItemSlot: ComposableLambda = ComposableLambda(
        -1142729653,
        object : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
            override fun invoke3(scope: LazyItemScope, composer: Composer, changed: Int) {
                if ((changed and 81) == 16 && composer.r()) {
                    composer.w()
                } else {
                    PlaceholderIcon(null, composer, 0)
                }
            }
        },
        false,
    )
}
