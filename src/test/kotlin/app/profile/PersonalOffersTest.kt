package app.profile

import app.selvivik.SelviVikRepository
import offer.OfferRedirectType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 13, its data: the personal offers list from the server, and an activated offer is no longer
 * offered for activation. (The offers screen, RealSelviVikComponent, waits for its list and news
 * components.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersonalOffersTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun offersListAndActivate() {
        env.signIn("79990000013")
        val repository = env.factory.get<SelviVikRepository>()
        val offers = env.load { repository.offersReplica.getData() }
        assertEquals(env.server.state.data.promoCodes.map { it.code }, offers.map { it.id })
        assertEquals(OfferRedirectType.Discount, offers.first().type)

        val offer = offers.first()
        env.load { repository.addUserTag(offer.tag!!) }
        val again = env.load { repository.offersReplica.getData(forceRefresh = true) }
        assertNull(again.first { it.id == offer.id }.tag)
    }
}
