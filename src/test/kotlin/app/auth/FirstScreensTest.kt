/*
 * Drives the app from its activity through Drive, against the stub shop server. It covers a soft
 * update dismissed with "Позже", the sign-in flow from the Profile tab (phone check, captcha, SMS
 * code screen, agreement page and back), and leaving Contacts with the system back. Each test
 * stores its Drive in a field so that the @After hook stops it even when an assertion fails.
 * Screens are reached by tapping visible texts and then awaiting the child stack until the
 * expected child is on top.
 */
package app.auth

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import com.valnodor.mobileapp.features.root.presentation.RootComponent
import drive.Drive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.ShopData
import stubserver.ShopServer
import stubserver.ShopState

/**
 * What a new user meets first, from MainActivity against the stub shop server: the soft update's
 * "Позже", the sign-in screens reached from the Profile tab, and back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirstScreensTest {

    private var drive: Drive? = null

    @After
    fun stop() { drive?.stop() }

    /**
     * Read fresh on every access, because navigation replaces the stack's value.
     */
    private val Drive.root get() = activity.rootComponent.childStack.value

    /** The city, the onboarding pages, then the Profile tab. */
    private fun Drive.toProfile(): ProfileComponent {
        tap("Москва")
        await { root.active.instance as? RootComponent.Child.Onboarding }
        // Onboarding may span several pages; each Close moves on or ends it, and the loop stops
        // once another child is on top.
        while (root.active.instance is RootComponent.Child.Onboarding) tap("Close")
        val main = await { (root.active.instance as? RootComponent.Child.Main)?.component }
        // Tabs are found by their Tab role. Index 3 is the fourth tab, which the return below
        // casts to Profile, and its click action is run directly.
        await { nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }.getOrNull(3) }
            .config[SemanticsActions.OnClick].action!!()
        idle()
        return (main.childStack.value.active.instance as MainComponent.Child.Profile).component
    }

    /** Taps the part [text] of a text drawn as a ClickableText, as a finger would. */
    private fun Drive.tapTextPart(text: String) {
        val node = await { nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { text in it.text } == true } }
        val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        // The box of the part's second character, found from its offset in the whole text, gives a
        // point inside the part's span. Its centre plus the node's window position is where the
        // touch lands.
        val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(text) + 1)
        val x = node.positionInWindow.x + box.center.x
        val y = node.positionInWindow.y + box.center.y
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same time and point make a tap. They go through the decor view,
        // so they follow the normal touch path into Compose.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idle()
    }

    @Test
    fun laterOnTheSoftUpdateGoesOnWithTheFirstLaunch() {
        // Raising the stub's soft version to 99.0.0 makes the update check report a soft update on
        // start.
        val data = ShopState::class.java.getResourceAsStream("/stubserver/shop-data.json")!!.readBytes().decodeToString()
            .replace("\"soft\": \"1.0.0\"", "\"soft\": \"99.0.0\"")
        val d = Drive(state = ShopState(ShopServer.json.decodeFromString(ShopData.serializer(), data))).also { drive = it }
        // The check answers while the start pushes the city choice: either may end on top.
        d.await { d.root.items.firstOrNull { it.instance is RootComponent.Child.Update } }
        // If the city choice ended on top, it is answered first so that the update's "Позже" can
        // be reached.
        if (d.root.active.instance is RootComponent.Child.CityChoosing) d.tap("Москва")
        d.tap("Позже")
        // Either child on top shows that dismissing the update let the first launch carry on.
        d.await { d.root.active.instance.takeIf { it is RootComponent.Child.CityChoosing || it is RootComponent.Child.Onboarding } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so a finger finds the link
    fun signInFromTheButtonThenTheAgreementPageAndBackToTheCode() {
        val d = Drive().also { drive = it }
        d.toProfile()
        d.tap("ВОЙТИ")
        val button = d.await { d.nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "ПРОДОЛЖИТЬ" } == true } }
        // Walks up from the button's node to the root; a Disabled flag on the node or on any
        // ancestor would mean the button ignores taps.
        assertNull("the button takes taps", generateSequence(button) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Disabled) })

        // Five digits fail the phone check, so the tap shows the error and no request starts, as
        // the isLoading check below confirms.
        d.type("99912")
        d.tap("ПРОДОЛЖИТЬ")
        d.waitText("Проверьте значение")
        val auth = (d.root.active.instance as RootComponent.Child.Auth).component
        val login = (auth.childStack.value.active.instance as AuthComponent.Child.Login).component
        assertFalse(login.isLoading.value)

        d.type("9995551234")
        d.tap("ПРОДОЛЖИТЬ")
        // The captcha page is open; its token comes back as the page's bridge hands it on.
        assertTrue(login.isLoading.value)
        // Loading is cleared and the token is passed to the login component directly, which moves
        // the flow on to the SMS code screen.
        login.setLoading(false)
        login.onCaptchaPassed("captcha-token")
        d.waitText("Введите код из SMS")
        // The advertising consent line is drawn exactly once on the code screen.
        assertEquals(1, d.texts().count { it == "Я согласен получать рекламные рассылки" })

        d.tapTextPart("пользовательское соглашение")
        assertTrue(auth.childStack.value.active.instance is AuthComponent.Child.WebHelp)
        // The page's back arrow, its only tappable node.
        d.nodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        d.idle()
        // Back from the help page returns to the code confirmation child, not to phone entry.
        assertTrue(auth.childStack.value.active.instance is AuthComponent.Child.ConfirmLogin)
    }

    @Test
    fun backClosesTheProfileScreen() {
        val d = Drive().also { drive = it }
        val profile = d.toProfile()
        d.tap("Контакты")
        assertTrue(profile.childStack.value.active.instance is ProfileComponent.Child.Contacts)
        // The system back goes through the activity's dispatcher, which pops Contacts off the
        // Profile stack.
        d.activity.onBackPressedDispatcher.onBackPressed()
        d.idle()
        assertTrue(profile.childStack.value.active.instance is ProfileComponent.Child.Main)
    }
}
