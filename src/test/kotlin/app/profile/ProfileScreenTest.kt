package app.profile

import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import app.font.Palettes
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile tab's screen shows the signed-in customer's name, phone and loyalty card from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileScreenTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun showsTheSignedInCustomer() = with(env) {
        signIn("79990000041")
        server.state.profile(owner).apply { firstName = "Анна"; lastName = "Петрова" }
        val main = (profile().active() as ProfileComponent.Child.Main).component
        val view = show { ProfileScreen(main) }
        val texts = await { texts(view).takeIf { "Анна Петрова" in it } }
        assertTrue("+7 (999) 000-00-41" in texts)
        // The card as the server counts it: nothing bought yet, 25 000 to buy for Gold, the level
        // holding until the year's end.
        assertTrue(texts.toString(), texts.any { it.startsWith("Ваш уровень") && "действует до 31.12." in it && "накопите 25 000 ₽" in it })
    }

    @Test
    fun theGoldLevelReadsOnItsCard() = with(env) {
        signIn("79990000042")
        // 2 × 12 900 bought: Gold.
        server.state.run { setItem(owner, 101, 2); placeOrder(owner, "2026-01-15T10:00:00Z") }
        val view = show { ProfileScreen((profile().active() as ProfileComponent.Child.Main).component) }
        await { texts(view).takeIf { "GOLD" in it } }
        // WCAG's 4.5:1 against the gold card's darkest stop.
        val gold = Palettes.palette.common.goldGradientEnds
        assertTrue(ColorUtils.calculateContrast(textColor(view, "GOLD").toArgb(), gold.toArgb()) >= 4.5)
    }
}
