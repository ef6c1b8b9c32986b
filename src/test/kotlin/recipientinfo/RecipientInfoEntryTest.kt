package recipientinfo

import catalog2.Email
import catalog2.Phone
import catalog2.UserName
import checkouttest.CheckoutFixture
import order_placement.RecipientInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The recipient form is filled from the customer's profile on the server; a phone that is
 * too short is refused with a message and nothing goes on, a full one gives the recipient.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecipientInfoEntryTest {
    private val fixture = CheckoutFixture()

    @After
    fun stop() = fixture.stop()

    @Test
    fun profileFillsTheFormAndAShortPhoneIsRefused() {
        fixture.server.state.profile(fixture.owner).apply {
            firstName = "Анна"
            lastName = "Иванова"
            email = "anna@example.com"
        }
        val events = mutableListOf<RecipientInfoEntryComponent.Event>()
        // Built as the checkout flow's child factory builds it, its services from Koin.
        val component = RealRecipientInfoEntryComponent(
            fixture.componentContext(), { events += it }, null,
            fixture.factory.get(), fixture.factory.get(), fixture.factory.get(),
        )
        fixture.awaitMain { component.firstNameField.text.value.isNotEmpty() }
        assertEquals("Анна", component.firstNameField.text.value)
        assertEquals("Иванова", component.lastNameField.text.value)
        assertEquals("anna@example.com", component.emailField.text.value)

        // The harmless mistake: a phone cut short.
        component.phoneField.onTextChanged("+7 (999) 12")
        assertEquals("799912", component.phoneField.text.value)
        component.submit()
        assertNotNull(component.phoneField.error.value)
        assertTrue(events.isEmpty())

        component.phoneField.onTextChanged("(999) 123-45-67")
        component.submit()
        assertNull(component.phoneField.error.value)
        assertEquals(
            listOf<RecipientInfoEntryComponent.Event>(
                RecipientInfoEntryComponent.Event.RecipientInfoChosen(
                    RecipientInfo(UserName("Анна"), UserName("Иванова"), Phone("79991234567"), Email("anna@example.com")),
                ),
            ),
            events,
        )
        assertEquals("user_info", fixture.tracked.single().name)
    }
}
