/*
 * Lambda that recomposes FooterButtons with the captured view model and composer, setting the
 * lowest bit of the captured changed flags before passing them through updateChangedFlags.
 */
package app.feature.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ToolbarContentRecomposeLambda(
    val viewModel: ProductReviewCreate,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        FooterButtons(viewModel, composer, updateChangedFlags(changed or 1))
    }
}
