/*
 * Turns calls that carry a composer, changed flags and a defaults mask into ordinary calls to the
 * banner2 layouts. Each wrapper runs its body through composer.runComposable. For every parameter
 * whose mask bit is set, it swaps in that parameter's default. Slot lambdas of type (Composer,
 * Int) are cast to composable lambdas through composableOf. The changed flags are accepted but not
 * passed on.
 */
package app.banner2

import androidx.compose.runtime.Composable
import bridge.runComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/*
 * The banner2 layouts for lowered callers, which pass the composer, the changed flags and the
 * defaults mask (bit n set: parameter n takes its default).
 */

@Suppress("UNCHECKED_CAST")
private fun composableOf(lowered: (Composer, Int) -> Any?): @Composable () -> Unit =
    lowered as @Composable () -> Unit

/**
 * Bit 0x1 is the modifier, 0x2 the leading slot and 0x4 the trailing slot. For example, defaults
 * 0x3 gives Modifier and no leading slot but keeps the trailing slot. The content has no bit and
 * is always cast.
 */
@JvmName("SlotLayoutLowered")
fun SlotLayout(
    modifier: Modifier?,
    leadingSlot: ((Composer, Int) -> Any?)?,
    trailingSlot: ((Composer, Int) -> Any?)?,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    // A null modifier falls back to Modifier even when its bit is clear, while a null slot stays
    // null.
    SlotLayout(
        modifier = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier,
        leadingSlot = if (defaults and 0x2 != 0) null else leadingSlot?.let { composableOf(it) },
        trailingSlot = if (defaults and 0x4 != 0) null else trailingSlot?.let { composableOf(it) },
        content = composableOf(content),
    )
}

/**
 * Only bit 0x8, the modifier (parameter 3), is read, because the first three parameters have no
 * default.
 */
@JvmName("showErrorLowered")
fun showError(
    errorMessage: String,
    errorCode: Int?,
    onRetryClick: () -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    // The arguments are passed by position, so they must stay in the order showError declares
    // them.
    showError(
        errorMessage,
        errorCode,
        onRetryClick,
        if (defaults and 0x8 != 0 || modifier == null) Modifier else modifier,
    )
}
