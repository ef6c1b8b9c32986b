/*
 * Each test signs one fixed phone in, then builds the settings component from the profile the
 * repository loads at that moment, with its events collected in one list. The first test types a
 * Latin name and checks that nothing reaches the server or the events. It then enters valid data
 * and checks the server's stored profile field by field, and reopens a second component on a new
 * resumed context to see the saved values read back. The other tests check that deleting the
 * account starts a mail activity, both by direct calls and through the drawn dialog window.
 */
package app.profile

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.dialog2.ProfileComponent2
import app.dialog2.RealProfileSettingsComponent
import app.dialog2.renderComponent
import catalog2.Gender
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import catalog2.Profile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileRepository

/**
 * Personal data is edited and saved to the server (a name in Latin letters is
 * refused before anything is sent), and deleting the account writes an e-mail to the shop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileSettingsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and Koin, stopped
     * in stop().
     */
    private val env = ProfileKoin()
    private val phone = "79990000007"
    /**
     * Shared by every component a test opens, so a reopened component's events come after earlier
     * ones.
     */
    private val outputs = mutableListOf<ProfileComponent2.ProfileEvent>()

    @After
    fun stop() = env.stop()

    /**
     * Signing in must come first: the repository loads the signed-in customer's profile.
     */
    private fun component(): RealProfileSettingsComponent {
        env.signIn(phone)
        return opened()
    }

    /** As ProfileChildFactory builds the Settings child, with the profile the server holds now. */
    private fun opened(context: ComponentContext = env.context): RealProfileSettingsComponent {
        val f = env.factory
        // The cast throws if the loaded profile is not a full one.
        val profile = env.load { f.get<ProfileRepository>().flow.getData(true) } as Profile.FullProfile
        return RealProfileSettingsComponent(context, { outputs += it }, profile.userProfile, f.get(), f.get(), f.get(), f.get(), f.get(), f.get())
    }

    @Test
    fun personalDataIsSavedAndALatinNameRefused() {
        val component = component()
        // The same server object is asserted after saving, so it shows what the server wrote.
        val saved = env.server.state.profile("+$phone")

        component.nameField.onTextChanged("Anna")
        component.onConfirmClick()
        // Refused locally: the field has an error, the server's name is still unset, and no event
        // was sent.
        assertNotNull(component.nameField.error.value)
        assertNull(saved.firstName)
        assertTrue(outputs.isEmpty())

        component.nameField.onTextChanged("Анна")
        component.surnameField.onTextChanged("Петрова")
        component.birthDateField.onTextChanged("02.03.1991")
        component.onGenderSelected(Gender.Female)
        // Save availability is updated on the main looper, so the test waits for it before
        // confirming.
        env.await { component.isSaveAvailableState.value.takeIf { it } }
        component.onConfirmClick()
        env.await { outputs.firstOrNull() }

        assertEquals(listOf(ProfileComponent2.ProfileEvent.ProfileDataChanged), outputs)
        assertEquals("Анна", saved.firstName)
        assertEquals("Петрова", saved.lastName)
        // The typed dd.MM.yyyy date is stored in ISO form: 02.03.1991 becomes 1991-03-02.
        assertEquals("1991-03-02", saved.birthday)
        // Gender.Female is stored on the server as 1.
        assertEquals(1, saved.gender)

        // Reopened, the screen shows the saved birth date and the phone, and saving again keeps them.
        val reopened = opened(DefaultComponentContext(LifecycleRegistry().apply { resume() }))
        // The reopened screen shows the stored date back in dd.MM.yyyy form.
        assertEquals("02.03.1991", reopened.birthDateField.text.value)
        assertTrue(reopened.phoneField.text.value.isNotEmpty())
        reopened.onConfirmClick()
        // The second save's event sits at index 1, after the first component's event.
        env.await { outputs.getOrNull(1) }
        assertEquals("1991-03-02", saved.birthday)
    }

    @Test
    fun deletingTheAccountWritesToTheShop() {
        val component = component()
        component.onSaveClick()
        component.onDeleteAccountConfirmed()
        // Takes the activity that Robolectric recorded as started.
        val mail = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:client@shop.example", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Прошу удалить мой аккаунт"))
    }

    @Test
    fun screenShowsTheProfileAndItsFooterAsksToDelete() {
        val component = component()
        val view = env.show { renderComponent(component) }
        val texts = env.await { env.texts(view).takeIf { "Личные данные" in it } }
        assertTrue("Фамилия" in texts && "Контактные данные" in texts)
        env.click(view, "Удалить аккаунт")
        // Clicking the footer fills the dialog slot.
        assertNotNull(component.deleteAccountDialog.getState().value.child)
        // The dialog (its own window) asks, and its confirm button writes to the shop.
        val dialog = env.await { env.windows().lastOrNull { "Удалить аккаунт?" in env.texts(it) } }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The button is looked up in the dialog's own window, since the activity's view does not
        // hold it.
        env.click(dialog, app.getString(2131952658).uppercase())
        // Waits because the confirm click may post its work to the main looper.
        val mail = env.await { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
    }
}
