/*
 * Holds one onboarding screen's id, image resource, localized texts and whether it requests
 * permissions.
 */
package app.onboarding2

import dev.icerock.moko.resources.desc.ResourceStringDesc

data class OnboardingContent(
    val id: OnboardingId,
    val image: Int,
    val title: ResourceStringDesc,
    val description: ResourceStringDesc,
    val button: ResourceStringDesc,
    val requestsPermissions: Boolean,
)
