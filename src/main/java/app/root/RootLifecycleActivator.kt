/*
 * Only onResume acts: it starts two coroutines in the root component's lifecycle scope, with
 * failures sent to its error handler. One runs once per resume, tracking a full profile with its
 * email-subscription flag and then logging an open event. The other collects vpnConnected and
 * shows a snackbar each time it emits true; its job is kept in the component's scopeJob.
 */
package app.root

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import app.errors.safeLaunchWithDefaults
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import dalsavio.DalsaVio
import app.message.domain.SnackbarMessage
import catalog2.Profile

class RootLifecycleActivator(lifecycle: Lifecycle, private val component: RealRootComponent): Lifecycle.Callbacks {
    override fun onCreate() {
        //NOOP
    }

    override fun onResume() {
        with(component) {
            safeLaunchWithDefaults(
                scope = lifecycleCoroutineScope(this),
                errorHandler = errorHandler
            ) {
                val profile = profileProvider.flow.getData(false)
                // Any profile that is not a full one skips tracking but still reaches the launch
                // event below.
                if (profile is Profile.FullProfile) {
                    val settings = profileSubscriptionsManager.flow2.getData(false)
                    evroTorTrackingService.trackCustomer(
                        userProfile = profile.userProfile,
                        isAgreedToReceiveMarketingMail = settings.emailSubscription
                    )
                }

                val isFirstLaunch = appLaunchService.isFirstLaunch()
                // A first launch sends the first-open event; every other launch sends the plain
                // open event.
                analyticsService.handleEvent(if (isFirstLaunch) DalsaVio.appFirstOpen else DalsaVio.appOpen)
            }
            // Cancelled again in onPause of RootLifecycleDeactivator
            scopeJob = safeLaunchWithDefaults(
                scope = lifecycleCoroutineScope(this),
                errorHandler = errorHandler
            ) {
                vpnConnected.collect { isConnected ->
                    if (isConnected) messageService.showMessage(
                        SnackbarMessage.ShowMessage(
                            text = StringDesc.toResourceStringDesc(2131951938)
                        )
                    )
                }
            }
        }
    }

    override fun onPause() {
        //NOOP
    }
    override fun onStart() {
        //NOOP
    }

    override fun onStop() {
        //NOOP
    }

    override fun onDestroy() {
        //NOOP
    }

}
