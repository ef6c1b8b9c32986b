/*
 * Keeps the onboarding flags in a plain settings store and mirrors them in memory, so the getters
 * never touch storage. Each setter writes to storage first and then updates the in-memory field.
 * The content replica combines the formatter, the defaults and the page factory under one name.
 */
package app.onboarding

import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import Mi.s_2
import app.onboarding2.OnboardingContent
import app.onboarding2.OnboardingNeededPermissions
import app.settings2.SettingsProvider
import app.ui.utils.orFalse
import app.ui.utils.orTrue
import kotlinx.coroutines.runBlocking

internal class OnboardingRepositoryImpl(
    settingsFactory: SettingsProvider,
    replicaClient: ReplicaClient
) : OnboardingRepository {

    private val settings = settingsFactory.openPlainSettings(ONBOARDING_STORAGE_NAME)
    /**
     * runBlocking at construction blocks the creating thread until both flags load. With nothing
     * stored, onboarding counts as required and the animation as not shown.
     */
    private var onboardingRequired = runBlocking {
        settings.getBoolean(ONBOARDING_REQUIRED_KEY).orTrue()
    }
    private var animationShown = runBlocking {
        settings.getBoolean(IS_ANIMATION_SHOWN_KEY).orFalse()
    }

    /**
     * The flags only move one way here, since nothing in this class resets them.
     */
    override suspend fun setOnBoardingAsViewed() {
        settings.putBoolean(ONBOARDING_REQUIRED_KEY, false)
        onboardingRequired = false
    }

    override fun isOnboardingRequired(): Boolean {
        return onboardingRequired
    }

    override suspend fun setAnimationAsShown() {
        settings.putBoolean(IS_ANIMATION_SHOWN_KEY, true)
        animationShown = true
    }

    override fun isAnimationShown(): Boolean {
        return animationShown
    }

    override val onboardingContent: KeyedPhysicalReplica<OnboardingNeededPermissions, List<OnboardingContent>> =
        replicaClient.createKeyedReplica(
            ONBOARDING_REPLICA_NAME,
            OnboardingContentFormatter.instance,
            s_2(2, 2),
            OnboardingContentDefaults.instance,
            fetcher = OnboardingItemsFactory.instance,
        )

    private companion object {
        const val ONBOARDING_STORAGE_NAME = "onboarding"
        const val ONBOARDING_REQUIRED_KEY = "onboarding_required_key"
        // Renaming any of these keys loses the stored values, which then read as the defaults.
        const val IS_ANIMATION_SHOWN_KEY = "animation_shown_cart"
        const val ONBOARDING_REPLICA_NAME = "onboardingContent"
    }
}
