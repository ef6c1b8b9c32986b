/*
 * Outputs the onboarding component can emit. OnboardingRequired is currently the only case.
 */
package onboarding

sealed interface Onboarding {

    data object OnboardingRequired : Onboarding
}
