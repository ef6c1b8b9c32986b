package app.profile

import catalog2.Profile
import norvitec.NorviTecComponent
import norvitec.NorviTecComponentImpl
import norvitec.NorviTecScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.ProfileRepository

/** The loyalty card from the server's profile is shown as a bar code, and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BarCodeTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun cardOfTheProfileIsShownAndCloses() {
        val phone = "79990000005"
        env.signIn(phone)
        val profile = env.load { env.factory.get<ProfileRepository>().flow.getData() } as Profile.FullProfile
        val card = profile.userProfile.norviTec!!
        assertEquals(phone.toLong(), card.cardId.value)

        val outputs = mutableListOf<NorviTecComponent.Output>()
        // As ProfileChildFactory builds the BarCode child, with the card of the main screen's profile.
        val component = NorviTecComponentImpl(env.context, card, { outputs += it })
        assertEquals(card, component.norviTec)
        // The screen, titled as the customer's card, prints the card number, padded to 13 digits, under the bar code.
        val texts = env.texts(env.show { NorviTecScreen(component) })
        assertTrue(texts.toString(), "00$phone" in texts && "Карта покупателя" in texts)
        component.onClose()
        assertEquals(listOf(NorviTecComponent.Output.CloseBarCode), outputs)
    }
}
