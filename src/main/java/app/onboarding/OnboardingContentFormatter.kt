/*
 * Turns an onboarding permissions key into a readable label by prefixing its string form with
 * "onboarding = ".
 */
package app.onboarding

import app.onboarding2.OnboardingNeededPermissions

internal class OnboardingContentFormatter : (OnboardingNeededPermissions) -> String {
    override fun invoke(value: OnboardingNeededPermissions): String {
        return "onboarding = $value"
    }

    companion object {
        val instance = OnboardingContentFormatter()
    }
}
