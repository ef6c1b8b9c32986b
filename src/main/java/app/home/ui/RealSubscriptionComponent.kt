/*
 * Backs the subscription screen by turning two repository replicas into state flows, one for the
 * subscription flags and one for the profile. Each switch change copies the current Subscription
 * with one flag set and passes it to updateSubscription. That method hands the copy to the
 * repository's load in the application scope, then sends all three channel flags to the Galvenor
 * service. The push-permission flag is re-read on every resume, and one boolean is kept across
 * state restoration through the state keeper. Opening the screen sends one event to each analytics
 * handler.
 */
package app.home.ui

import app.external.ExternalAppService
import app.dialog.DialogButton
import app.dialog.StandardDialogData
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.notification.permission.NotificationChecker
import app.ui.DialogControl
import app.ui.dialogControl
import cloud.galvenor.mobile_sdk.models.operation.request.ChannelRequest
import cloud.galvenor.mobile_sdk.models.operation.request.ClientRequest
import app.model.OperationBodyRequest
import cloud.galvenor.mobile_sdk.models.operation.request.SubscriptionRequest
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.valnodor.mobileapp.MR
import dev.icerock.moko.resources.desc.desc
import catalog2.Profile
import catalog2.Subscription
import catalog2.userNameOf
import analytics.EventHandler as InsiderService
import insiderevents.SubscriptionInsiderEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import app.events2.EventHandler as GalvenorService
import app.galvenor.OperationRequests
import mindboxevents.SubscriptionGalvenorEvents
import profile.ProfileRepository
import me.brabebex.replica.single.Replica
import app.ui.utils.LoadableState
import app.ui.utils.computed
import app.ui.utils.stateOf

class RealSubscriptionComponent(
    componentContext: ComponentContext,
    private val errorHandler: ErrorHandler,
    private val externalAppService: ExternalAppService,
    private val notificationService: NotificationChecker,
    profileRepository: ProfileRepository,
    private val profileSubscriptionsManager: ProfileRepository,
    private val applicationCoroutineScope: CoroutineScope,
    insiderService: InsiderService,
    private val galvenorService: GalvenorService,
) : ComponentContext by componentContext, SubscriptionComponent {

    /**
     * Saved and restored under the key "PersistentState". consume and register must use the same
     * key and serializer, or the restored value is lost.
     */
    @Serializable
    private data class PersistentState(val onOpenSettingsClick: Boolean)

    /**
     * Holds the latest job launched by updateSubscription, so the next toggle can cancel it before
     * starting its own.
     */
    private var subscriptionJob: Job? = null
    /**
     * Restored from the saved state in init and set to false on each push toggle.
     */
    private val settingsClickState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val subscriptionState: Replica<Subscription> = profileRepository.flow2
    private val subscriptionValue: StateFlow<LoadableState<Subscription>> =
        subscriptionState.stateOf(this, errorHandler)

    /**
     * Null until the subscription replica has data. Every toggle handler then does nothing, so a
     * tap before the first load is dropped.
     */
    private val subscriptionStore: StateFlow<Subscription?> =
        computed(subscriptionValue) { it.data }

    private val profileState: Replica<Profile> = profileRepository.flow
    private val profileValue: StateFlow<LoadableState<Profile>> =
        profileState.stateOf(this, errorHandler)

    /**
     * The lambda passes the StandardDialogData through unchanged.
     */
    override val dialogControl: DialogControl<StandardDialogData, StandardDialogData> =
        dialogControl("dialogControl") { data: StandardDialogData, _, _ -> data }

    /**
     * Starts true, so the push switch is shown until the first onResume reads the real permission.
     */
    private val pushNotificationsEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)

    init {
        insiderService.handle(SubscriptionInsiderEvents.screenOpened)
        galvenorService.handleEvent(SubscriptionGalvenorEvents.screenOpened)
        // On a fresh start consume returns null and the flag keeps its initial false.
        stateKeeper.consume("PersistentState", PersistentState.serializer())
            ?.let { state -> settingsClickState.value = state.onOpenSettingsClick }
        stateKeeper.register("PersistentState", PersistentState.serializer()) { PersistentState(settingsClickState.value) }
        // Re-check the notification permission whenever the screen comes back to the foreground
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onCreate() {}

            override fun onStart() {}

            override fun onResume() {
                pushNotificationsEnabled.value = notificationService.areNotificationsEnabled()
            }

            override fun onPause() {}

            override fun onStop() {
            }

            override fun onDestroy() {}
        })
    }

    override fun openAppSettings() {
        externalAppService.openAppSettings()
    }

    /**
     * Reloads both replicas. The flows built by stateOf follow them, so the switches and the email
     * check see the new data.
     */
    override fun refresh() {
        subscriptionState.refresh()
        profileState.refresh()
    }

    /**
     * Email can be switched only when the loaded profile is a FullProfile with a non-null email. A
     * profile that is not loaded, is of another kind, or has no address opens the dialog instead,
     * and the flag is left as it was.
     */
    override fun onEmailCheckedChange(isChecked: Boolean) {
        val email = (profileValue.value.data as? Profile.FullProfile)?.userProfile?.email
        if (email != null) {
            subscriptionStore.value?.let {
                updateSubscription(it.copy(emailSubscription = isChecked))
            }
        } else {
            // The dialog's only button dismisses it, and no subscription change is made from this
            // branch.
            dialogControl.setResult(
                StandardDialogData(
                    title = MR.strings.subscribe_email_dialog_title.desc(),
                    message = MR.strings.subscribe_email_dialog_message.desc(),
                    confirmButton = DialogButton(
                        text = MR.strings.ok_button.desc(),
                        action = {
                            dialogControl.dismiss()
                        }
                    ),
                )
            )
        }
    }

    override val pushEnabled: StateFlow<Boolean>
        get() = pushNotificationsEnabled

    /**
     * Unlike email, SMS needs no contact check. With no loaded subscription the tap is ignored.
     */
    override fun onSmsCheckedChange(isChecked: Boolean) {
        subscriptionStore.value?.let { updateSubscription(it.copy(smsSubscription = isChecked)) }
    }

    override fun onPushCheckedChange(isChecked: Boolean) {
        // Clears the saved flag before the push change is applied.
        settingsClickState.value = false
        subscriptionStore.value?.let { updateSubscription(it.copy(pushSubscription = isChecked)) }
    }

    override fun getSubscriptionState(): StateFlow<LoadableState<Subscription>> {
        return subscriptionValue
    }

    private fun updateSubscription(subscription: Subscription) {
        // Cancelling first means back-to-back toggles leave only the newest job running. A
        // cancelled job stops at its next suspension point, and work it already finished stays
        // done.
        subscriptionJob?.cancel()
        // Runs in the application scope rather than this component's, so the save and the Galvenor
        // mirror can finish after the screen is destroyed.
        subscriptionJob = applicationCoroutineScope.safeLaunch(errorHandler) {
            // Galvenor is told only after load returns, so a failed save sends no event.
            profileSubscriptionsManager.load(subscription)
            // Mirror the new subscription state to Galvenor
            profileValue.value.data?.userNameOf()?.let { hash ->
                val ticket = galvenorService.generateAuthHash(hash)
                // All three channels are sent, not only the one that changed, using the flags of
                // the subscription passed in. For example, turning SMS off while email is on and
                // push is off sends SMS false, EMAIL true and MOBILEPUSH false. The ticket from
                // generateAuthHash is the client's first argument, and when there is no profile
                // data or userNameOf gives null, nothing is sent.
                galvenorService.handleEvent(
                    OperationRequests.OperationRequest(
                        "clientEditing",
                        OperationBodyRequest(
                            client = ClientRequest(
                                ticket,
                                subscriptions = listOf(
                                    SubscriptionRequest(
                                        isSubscribed = subscription.smsSubscription,
                                        pointOfContact = ChannelRequest.SMS,
                                    ),
                                    SubscriptionRequest(
                                        isSubscribed = subscription.emailSubscription,
                                        pointOfContact = ChannelRequest.EMAIL,
                                    ),
                                    SubscriptionRequest(
                                        isSubscribed = subscription.pushSubscription,
                                        pointOfContact = ChannelRequest.MOBILEPUSH,
                                    )
                                )
                            )
                        )
                    )
                )
            }
        }
    }
}
