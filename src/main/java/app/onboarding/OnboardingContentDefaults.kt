package app.onboarding

import app.onboarding2.OnboardingNeededPermissions
import cj.p_2

internal class OnboardingContentDefaults : (OnboardingNeededPermissions) -> p_2 {
    /**
     * Every key gets the same value, whatever permissions it holds.
     */
    override fun invoke(value: OnboardingNeededPermissions) = p_2(null)

    companion object {
        val instance = OnboardingContentDefaults()
    }
}
