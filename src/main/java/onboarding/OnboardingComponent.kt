package onboarding

import app.onboarding.OnboardingRepository
import m5.ComponentContext
import m5.c_2

class OnboardingComponent(
    componentContext: c_2,
    onboardingRepository: OnboardingRepository,
    onOutput: (Onboarding) -> Unit,
) : ComponentContext by componentContext {

    /**
     * Runs once at construction: output is emitted only when the repository reports onboarding as
     * required, otherwise nothing.
     */
    init {
        when {
            onboardingRepository.isOnboardingRequired() -> {
                onOutput(Onboarding.OnboardingRequired)
            }
        }
    }
}
