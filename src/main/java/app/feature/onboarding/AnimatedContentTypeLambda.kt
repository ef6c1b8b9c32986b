/*
 * Content lambda for an AnimatedContent keyed on ProductReviewCreate.Step: the TYP step shows
 * IntroContent with no view model, and any other step shows AnimatedStepContent for the view
 * model.
 */
package app.feature.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import bridge.runComposable
import app.feature.onboarding.ProductReviewCreate

class AnimatedContentTypeLambda(
    val viewModel: ProductReviewCreate
) : Function4<AnimatedContentScope, ProductReviewCreate.Step, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        step: ProductReviewCreate.Step,
        composer: Composer,
        changed: Int
    ) {
        if (step == ProductReviewCreate.Step.TYP) {
            // A separate group key for each branch keeps the intro content and the step content
            // from sharing slot state when the step changes.
            composer.startReplaceableGroup(-1540478552)
            composer.runComposable { IntroContent() }
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1540408709)
            composer.runComposable { AnimatedStepContent(viewModel) }
            composer.endReplaceableGroup()
        }
    }
}
