package app.feature.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer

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
            IntroContent(0, composer)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1540408709)
            AnimatedStepContent(viewModel, composer, 8)
            composer.endReplaceableGroup()
        }
    }
}
