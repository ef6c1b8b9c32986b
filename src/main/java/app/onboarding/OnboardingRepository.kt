/*
 * Contract for onboarding state: persisted flags for whether onboarding is still required and
 * whether the animation was shown, plus a keyed replica of pages per permissions key.
 */
package app.onboarding

import me.brabebex.replica.keyed.KeyedPhysicalReplica
import app.onboarding2.OnboardingContent
import app.onboarding2.OnboardingNeededPermissions

interface OnboardingRepository {

    suspend fun setOnBoardingAsViewed()

    fun isOnboardingRequired(): Boolean

    suspend fun setAnimationAsShown()

    /**
     * Данные для онбординга.
     */
    val onboardingContent: KeyedPhysicalReplica<OnboardingNeededPermissions, List<OnboardingContent>>

    fun isAnimationShown(): Boolean
}
