/*
 * Supplies the replica settings for an onboarding permissions key: every key gets ReplicaSettings
 * built with null, whatever its flags.
 */
package app.onboarding

import app.onboarding2.OnboardingNeededPermissions
import me.brabebex.replica.single.ReplicaSettings

internal class OnboardingContentDefaults : (OnboardingNeededPermissions) -> ReplicaSettings {
    override fun invoke(value: OnboardingNeededPermissions) = ReplicaSettings(null)

    companion object {
        val instance = OnboardingContentDefaults()
    }
}
