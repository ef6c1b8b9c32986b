/*
 * Content lambda for an AnimatedContent keyed on ProductReviewCreate.Step: the first step draws
 * MainContent and any other step draws FooterButtons, both bound to the same view model through
 * composer.runComposable.
 */
package app.feature.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import bridge.runComposable
import app.feature.onboarding.ProductReviewCreate

class AnimatedContentTransitionLambda(
    val viewModel: ProductReviewCreate
) : Function4<AnimatedContentScope, ProductReviewCreate.Step, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        step: ProductReviewCreate.Step,
        composer: Composer,
        changed: Int
    ) {
        if (step == ProductReviewCreate.Step.FIRST_STEP) {
            // A distinct group key for each branch makes a step change replace the group rather
            // than reuse the other branch's slots.
            composer.startReplaceableGroup(419665158)
            composer.runComposable { MainContent(viewModel) }
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(419714789)
            composer.runComposable { FooterButtons(viewModel) }
            composer.endReplaceableGroup()
        }
    }
}
