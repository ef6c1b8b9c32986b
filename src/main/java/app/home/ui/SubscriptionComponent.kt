/*
 * Defines what the subscription screen's UI needs from its logic: flows to read the subscription
 * state, the push permission and the dialog, and callbacks for each switch and for refresh and
 * settings.
 */
package app.home.ui

import app.dialog.StandardDialogData
import app.ui.DialogControl
import catalog2.Subscription
import kotlinx.coroutines.flow.StateFlow
import app.ui.utils.LoadableState

interface SubscriptionComponent {

    /**
     * Picks between the push switch and the link to app settings in the UI.
     */
    val pushEnabled: StateFlow<Boolean>

    /** The message an e-mail subscription without an address gets. */
    val dialogControl: DialogControl<StandardDialogData, StandardDialogData>

    fun openAppSettings()

    fun refresh()

    fun onPushCheckedChange(isChecked: Boolean)

    fun onSmsCheckedChange(isChecked: Boolean)

    fun onEmailCheckedChange(isChecked: Boolean)

    fun getSubscriptionState(): StateFlow<LoadableState<Subscription>>
}
