/*
 * Asks the repository once, when the component is constructed, whether onboarding is required. If
 * it is, the component sends OnboardingRequired to the onOutput callback. If it is not, nothing is
 * emitted. The component passes every ComponentContext call on to the context it is given.
 */
package onboarding

import app.onboarding.OnboardingRepository
import com.arkivanov.decompose.ComponentContext

class OnboardingComponent(
    componentContext: ComponentContext,
    onboardingRepository: OnboardingRepository,
    onOutput: (Onboarding) -> Unit,
) : ComponentContext by componentContext {

    init {
        when {
            onboardingRepository.isOnboardingRequired() -> {
                onOutput(Onboarding.OnboardingRequired)
            }
        }
    }
}
