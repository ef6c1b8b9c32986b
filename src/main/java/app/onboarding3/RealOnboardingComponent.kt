/*
 * Backs the onboarding screen by holding the loaded pages and the current index as state flows and
 * turning user actions into page moves, a permission request or a Close output. Missing
 * permissions are checked once, at construction, and serve both as the key for loading pages and
 * to decide what the last page does. onPageChanged, dismiss and reset all end in
 * setOnboardingViewedIfRequired.
 */
package app.onboarding3

import android.content.Context
import android.os.Build
import me.brabebex.replica.keyed.withKey
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.onboarding.OnboardingRepository
import app.onboarding2.OnboardingContent
import app.onboarding2.OnboardingNeededPermissions
import app.permissions.PermissionService
import app.push.PushProvider
import app.ui.utils.LoadableState
import app.ui.utils.computed
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.orZero
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RealOnboardingComponent(
    componentContext: ComponentContext,
    private val errorHandler: ErrorHandler,
    private val onboardingRepository: OnboardingRepository,
    private val permissionService: PermissionService,
    private val appCoroutineScope: CoroutineScope,
    private val context: Context,
    private val onOutput: (OnboardingActions.OnboardingEvent) -> Unit
) : ComponentContext by componentContext, OnboardingActions {

    /**
     * Notifications count as needed only on API 33 and above, where POST_NOTIFICATIONS is a
     * runtime permission; these flags are not refreshed later.
     */
    private val permissionState = OnboardingNeededPermissions(
        needNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !permissionService.isGranted(android.Manifest.permission.POST_NOTIFICATIONS),
        needLocationsPermission = !permissionService.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
    )
    private val pages = stateOf(
        onboardingRepository.onboardingContent.withKey(permissionState),
        this,
        errorHandler
    )
    private val currentPage = MutableStateFlow(0)
    private val pageCount = computed(this, pages) { it.data?.size.orZero() }

    override fun onPageChanged(page: Int) {
        // With 3 pages a reported 5 becomes 2; with 0 pages the upper bound is lifted to 0, since
        // coerceIn throws when max is below min.
        val actualPage = page.coerceIn(0, (pageCount.value - 1).coerceAtLeast(0))
        currentPage.value = actualPage

        setOnboardingViewedIfRequired()
    }

    override fun observeOnboardingInfo(): StateFlow<LoadableState<List<OnboardingContent>>> = pages

    override fun observeEvents(): StateFlow<Int> = currentPage

    override fun dismiss() {
        // Advances one page, so index 1 of 3 becomes 2, which then counts as last for the viewed
        // check. With zero pages this test fails and the permission branches run.
        if (currentPage.value < pageCount.value - 1) {
            currentPage.value++
        } else if (!permissionState.needNotificationPermission && !permissionState.needLocationsPermission) {
            onOutput(OnboardingActions.OnboardingEvent.Close)
        } else {
            // Close is sent only after the request and, on API 33+, push registration have
            // finished.
            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
                val requiredPermissions = buildSet {
                    if (permissionState.needLocationsPermission) {
                        add(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    if (permissionState.needNotificationPermission &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ) {
                        add(android.Manifest.permission.POST_NOTIFICATIONS)
                    }
                }

                permissionService.requestPermissions(requiredPermissions)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PushProvider.register(context = context)
                }

                onOutput(OnboardingActions.OnboardingEvent.Close)
            }
        }

        setOnboardingViewedIfRequired()
    }

    fun setOnboardingViewedIfRequired() {
        val currentPageValue = currentPage.value
        val countValue = pageCount.value

        val isOnLastPage = countValue > 0 && currentPageValue == countValue - 1

        if (isOnLastPage) {
            // Uses the app-wide scope, so the write is not tied to this component's lifecycle; it
            // repeats on every call made on the last page.
            appCoroutineScope.safeLaunchWithDefaults(errorHandler) {
                onboardingRepository.setOnBoardingAsViewed()
            }
        }
    }

    override fun reset() {
        // Jumps to the last page, so index 0 of 4 becomes 3 and is marked viewed; a second call,
        // or any call with no pages, closes.
        if (currentPage.value < pageCount.value - 1) {
            currentPage.value = pageCount.value - 1
        } else {
            onOutput(OnboardingActions.OnboardingEvent.Close)
        }

        setOnboardingViewedIfRequired()
    }
}
