/*
 * Two flags saying whether notification and location permissions are still needed.
 */
package app.onboarding2

data class OnboardingNeededPermissions(
    val needNotificationPermission: Boolean,
    val needLocationsPermission: Boolean,
)
