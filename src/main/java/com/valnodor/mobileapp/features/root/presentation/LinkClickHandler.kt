package com.valnodor.mobileapp.features.root.presentation

import app.deeplink2.OneLinkData
import app.deeplink2.WeblinkData
import app.onboarding3.OnboardingActions
import com.arkivanov.decompose.router.stack.replaceAll

/**
 * Handles onboarding events for the root. Close replays a link that was held back while onboarding
 * was shown.
 */
internal class LinkClickHandler(
    private val receiver: RealRootComponent,
) : (OnboardingActions.OnboardingEvent) -> Unit {

    override fun invoke(event: OnboardingActions.OnboardingEvent) {
        receiver.run {
            when (event) {
                OnboardingActions.OnboardingEvent.Close -> {
                    // The whole stack becomes Main first, so the replayed link opens on Main and
                    // back cannot return to onboarding.
                    stack.replaceAll(RealRootComponent.ChildConfig.Main)
                    val oneLinkData = pendingOneLinkData
                    val weblinkData = pendingWeblinkData
                    // A pending OneLink wins over a pending weblink; at most one is replayed, and
                    // always as not deferred, so it is handled now.
                    if (oneLinkData != null) {
                        handleOneLinkData(
                            oneLinkData = OneLinkData(
                                value = oneLinkData.value,
                                isDeferred = false,
                            ),
                        )
                    } else if (weblinkData != null) {
                        handleWeblinkData(
                            weblinkData = WeblinkData(
                                url = weblinkData.url,
                                isDeferred = false,
                            ),
                        )
                    }
                }
            }
        }
    }
}
