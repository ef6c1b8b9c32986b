package app.feature.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import bridge.runComposable
import app.feature.onboarding.ProductReviewCreate as OnboardingViewModel

class AnimatedContentTypeLambda(
    val viewModel: OnboardingViewModel
) : Function4<AnimatedContentScope, OnboardingViewModel.Step, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        step: OnboardingViewModel.Step,
        composer: Composer,
        changed: Int
    ) {
        // TYP shows IntroContent; all other steps go to AnimatedStepContent. Distinct group keys
        // keep each branch's remembered state apart.
        if (step == OnboardingViewModel.Step.TYP) {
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
