/*
 * Decompose component behind the recipient info form, exposing four input controls, a profile
 * loading state and submit and reload actions. The profile store taken from the FlowHolder becomes
 * a StateFlow, and every emitted state is passed to RecipientInfoEffect, which prefills the fields
 * once a full profile arrives. A form state holder binds each field to its validation setup.
 * submit reads the field texts into a RecipientInfo and reports it through onOutput, together with
 * an analytics event, only when validation passes.
 */
package recipientinfo

import analytics3.AnalyticsEvent
import veltanix.TrackingCallback as AnalyticsService
import app.errors.ErrorHandler
import app.format.RussianPhoneFormatter
import app.ui.utils.LoadableState
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.createField
import app.auth.login.LoginTextHelper
import catalog2.Email
import catalog2.Phone
import catalog2.UserName
import me.brabebex.replica.single.PhysicalReplica
import app.ui.utils.toState
import catalog2.FlowHolder
import catalog2.Profile
import com.arkivanov.decompose.ComponentContext
import form.stateHolder
import keyboard.ContentType
import keyboard.ImeAction
import keyboard.TextFieldConfig
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import order_placement.RecipientInfo

/**
 * recipientInfo is public because RecipientInfoEffect reads it, and when it is non-null it wins
 * over profile data for name, surname and email, but not for phone.
 */
class RealRecipientInfoEntryComponent(
    componentContext: ComponentContext,
    private val onOutput: (RecipientInfoEntryComponent.Event) -> Unit,
    val recipientInfo: RecipientInfo?,
    profileProvider: FlowHolder,
    errorHandler: ErrorHandler,
    private val analyticsService: AnalyticsService
) : ComponentContext by componentContext, RecipientInfoEntryComponent {
    @Suppress("UNCHECKED_CAST")
    private val profileStore = profileProvider.flow() as PhysicalReplica<Profile>
    /**
     * Converts the store into the loading state that the UI and RecipientInfoEffect observe.
     */
    override val state: StateFlow<LoadableState<Profile>> = profileStore.toState(this, errorHandler)

    /**
     * Computed once at construction and not affected by later edits to the fields.
     */
    override val hasInitialRecipient: Boolean = recipientInfo != null

    override val firstNameField = createField(
        keyboardOptions = TextFieldConfig(imeAction = ImeAction.Next)
    )
    override val lastNameField = createField(
        keyboardOptions = TextFieldConfig(imeAction = ImeAction.Next)
    )

    /**
     * Holds the 10 local digits without the country code, and RussianPhoneFormatter is passed as
     * the visual transformation that formats them for display.
     */
    override val phoneField = createField(
        maxLength = 10,
        keyboardOptions = TextFieldConfig(contentType = ContentType.Phone, imeAction = ImeAction.Done),
        visualTransformation = RussianPhoneFormatter,
        textTransformation = LoginTextHelper(0)
    )

    override val emailField = createField(
        keyboardOptions = TextFieldConfig(contentType = ContentType.Email, imeAction = ImeAction.Next)
    )

    /**
     * The two name fields use different setups: the first name gets a separate blank-text message
     * from NameValidator, while the last name only has the length message from NameFieldSetup.
     */
    private val formState = stateHolder(lifecycleCoroutineScope()) {
        input(firstNameField, NameInputSetup)
        input(lastNameField, NameFieldSetup)
        input(phoneField, PhoneInputSetup)
        input(emailField, EmailInputSetup)
    }

    /**
     * Placed after the field declarations so that the fields are initialised before the effect can
     * write to them. Each later state emission holding a full profile overwrites whatever the user
     * has typed.
     */
    init {
        state.onEach(RecipientInfoEffect(this)::invoke).launchIn(lifecycleCoroutineScope())
    }

    override fun submit() {
        // If validation fails, submit does nothing further here.
        if (formState.validate().isValid) {
            val analyticsEvent = AnalyticsEvent("user_info")
            analyticsService.handleEvent(analyticsEvent)
            // The phone is stored as "7" plus the field digits, so 9001234567 becomes 79001234567,
            // and RecipientInfoEffect strips that first character when it prefills.
            onOutput(
                RecipientInfoEntryComponent.Event.RecipientInfoChosen(
                    recipientInfo = RecipientInfo(
                        name = UserName(firstNameField.text.value),
                        surname = UserName(lastNameField.text.value),
                        phone = Phone("7${phoneField.text.value}"),
                        email = Email(emailField.text.value)
                    )
                )
            )
        }
    }

    override fun reload() {
        // Any full profile returned by this refresh is written into the fields again through
        // RecipientInfoEffect.
        profileStore.refresh()
    }
}
