/*
 * Contract between the recipient info UI and its logic. The UI binds four input controls, observes
 * the profile state and calls submit or reload, and a chosen recipient is reported through the
 * single Event type.
 */
package recipientinfo

import app.ui.utils.LoadableState
import catalog2.Profile
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.StateFlow
import order_placement.RecipientInfo

interface RecipientInfoEntryComponent {
    fun submit()
    fun reload()

    val hasInitialRecipient: Boolean

    val state: StateFlow<LoadableState<Profile>>

    val phoneField: InputControl

    val emailField: InputControl

    val lastNameField: InputControl

    val firstNameField: InputControl

    sealed interface Event {
        data class RecipientInfoChosen(val recipientInfo: RecipientInfo) : Event
    }
}
