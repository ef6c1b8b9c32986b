/*
 * Builds the onboarding page list in memory from which permissions are still needed. It always
 * produces three fixed pages and adds a fourth permission page when at least one permission is
 * needed. The flags choose the third page's hint and every text and image of the fourth page. The
 * companion instance fixes the generic types, so the unchecked casts hold for the repository's
 * replica.
 */
package app.onboarding

import me.brabebex.replica.keyed.KeyedFetcher
import app.onboarding2.OnboardingContent
import app.onboarding2.OnboardingId
import app.R
import app.onboarding2.OnboardingNeededPermissions
import dev.icerock.moko.resources.desc.StringDesc
import app.ui.utils.toResourceStringDesc

/**
 * The key must be an OnboardingNeededPermissions and Response a List<OnboardingContent>. A wrong
 * key throws at the cast; a wrong Response type shows up only where the result is used.
 */
internal class OnboardingItemsFactory<Key : Any, Response : Any> : KeyedFetcher<Key, Response> {
    /**
     * The casts of the ArrayList back to Response are unchecked; they hold only when Response is
     * List<OnboardingContent>, as in instance.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetch(
        key: Key,
    ): Response {
        val onboardingNeededPermissions = key as OnboardingNeededPermissions
        // These three pages have ids 1 to 3 and none requests permissions; the first two always
        // show the dangers hint.
        val items = arrayListOf(
            OnboardingContent(
                id = OnboardingId(1L),
                image = R.drawable.onboarding_img_discount_card,
                title = StringDesc.toResourceStringDesc(R.string.onboarding_title_card),
                button = StringDesc.toResourceStringDesc(R.string.onboarding_button_card),
                description = StringDesc.toResourceStringDesc(R.string.onboarding_onhint_dangers),
                requestsPermissions = false,
            ),
            OnboardingContent(
                id = OnboardingId(2L),
                image = R.drawable.onboarding_img_legalization,
                title = StringDesc.toResourceStringDesc(R.string.onboarding_title_legalization),
                button = StringDesc.toResourceStringDesc(R.string.onboarding_button_legalization),
                description = StringDesc.toResourceStringDesc(R.string.onboarding_onhint_dangers),
                requestsPermissions = false,
            ),
            OnboardingContent(
                id = OnboardingId(3L),
                image = R.drawable.onboarding_img_winner,
                title = StringDesc.toResourceStringDesc(R.string.onboarding_title_bonus),
                button = StringDesc.toResourceStringDesc(R.string.onboarding_button_bonus),
                description = when {
                    // If either permission is needed, the third page keeps the dangers hint. If
                    // neither is needed, it shows the self-delivery hint, and in that case the
                    // list also ends after this page.
                    onboardingNeededPermissions.needNotificationPermission || onboardingNeededPermissions.needLocationsPermission -> StringDesc.toResourceStringDesc(
                        R.string.onboarding_onhint_dangers
                    )
                    else -> StringDesc.toResourceStringDesc(R.string.onboarding_selfdelivery_hint)
                },
                requestsPermissions = false,
            ),
        )
        // Экран разрешений добавляется, только если нужно хотя бы одно разрешение
        if (!onboardingNeededPermissions.needNotificationPermission && !onboardingNeededPermissions.needLocationsPermission) {
            return items as Response
        }

        // True only when both permissions are still needed; it selects the combined texts and
        // image for the fourth page.
        val permissionsGranted =
            onboardingNeededPermissions.needNotificationPermission && onboardingNeededPermissions.needLocationsPermission
        items.add(
            OnboardingContent(
                id = OnboardingId(4L),
                image = when {
                    // Worked cases: both needed gives the geo-push image, only notifications gives
                    // the notification image, only location falls to the geo image. The case with
                    // neither needed returned earlier, so it never reaches here.
                    permissionsGranted -> R.drawable.onboarding_img_geo_push
                    onboardingNeededPermissions.needNotificationPermission -> R.drawable.onboarding_img_notification
                    else -> R.drawable.onboarding_img_geo
                },
                title = when {
                    permissionsGranted -> StringDesc.toResourceStringDesc(R.string.onboarding_title_push)
                    onboardingNeededPermissions.needNotificationPermission -> StringDesc.toResourceStringDesc(
                        R.string.onboarding_title_notification
                    )
                    else -> StringDesc.toResourceStringDesc(R.string.onboarding_title_geo)
                },
                button = when {
                    permissionsGranted -> StringDesc.toResourceStringDesc(R.string.onboarding_permissions_hint)
                    onboardingNeededPermissions.needNotificationPermission -> StringDesc.toResourceStringDesc(
                        R.string.onboarding_onhint_push_notifications
                    )
                    else -> StringDesc.toResourceStringDesc(R.string.onboarding_geo_hint)
                },
                description = when {
                    // The description only separates the both-needed case from the
                    // single-permission cases; both single cases share one string.
                    permissionsGranted -> StringDesc.toResourceStringDesc(R.string.onboarding_button_push)
                    else -> StringDesc.toResourceStringDesc(R.string.onboarding_button_permissions)
                },
                requestsPermissions = true
            ),
        )
        // Four pages here; the fourth is the only one with requestsPermissions set to true.
        return items as Response
    }

    companion object {
        /**
         * Binds Key and Response to the exact types the casts in fetch rely on.
         */
        val instance = OnboardingItemsFactory<OnboardingNeededPermissions, List<OnboardingContent>>()
    }
}
