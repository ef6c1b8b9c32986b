/*
 * Wraps one ProductCardContent call as a plain (Composer, Int) function, so the same stored values
 * are passed back on every rerun.
 */
package app.catalog.ui4

import Z.b_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.updateChangedFlags

// Restarts ProductCardContent with the captured arguments when its scope recomposes.
class ProductCardContentLambda(
    val visibleState: Boolean,
    val onAnimationFinished: () -> Unit,
    val content: b_2,
    val state: h0_2,
    val isExpanded: Boolean,
    val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming changedFlags are not used; the stored changed flags, with their lowest bit
     * forced on and run through updateChangedFlags, go to ProductCardContent.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        ProductCardContent(
            visibleState,
            onAnimationFinished,
            content,
            state,
            isExpanded,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
