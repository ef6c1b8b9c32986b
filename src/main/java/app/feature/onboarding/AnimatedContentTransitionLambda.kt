package app.feature.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer

class AnimatedContentTransitionLambda(
    val viewModel: OnboardingViewModel
) : Function4<AnimatedContentScope, OnboardingViewModel.Step, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        step: OnboardingViewModel.Step,
        composer: Composer,
        changed: Int
    ) {
        // Each branch has its own group key, so switching steps discards the other branch's state.
        // Any step other than FIRST_STEP shows FooterButtons.
        if (step == OnboardingViewModel.Step.FIRST_STEP) {
            composer.startReplaceableGroup(419665158)
            MainContent(viewModel, composer, 8)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(419714789)
            FooterButtons(viewModel, composer, 8)
            composer.endReplaceableGroup()
        }
    }
}
