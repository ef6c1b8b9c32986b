package app.profile

import app.home.ui.RealSubscriptionComponent
import app.home.ui.SubscriptionPreview
import catalog2.Subscription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The subscriptions load from the server into the screen and an SMS toggle there is saved; e-mail cannot be
 * switched on while the profile has no e-mail, and the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionsTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun smsToggleIsSavedAndEmailNeedsAnAddress() {
        val phone = "79990000011"
        env.signIn(phone)
        val f = env.factory
        // As ProfileChildFactory builds the Subscription child.
        val component = RealSubscriptionComponent(env.context, f.get(), f.get(), f.get(), f.get(), f.get(), f.get(), f.get(), f.get())
        val saved = env.server.state.profile(env.owner)

        assertEquals(Subscription(false, false, false), env.await { component.getSubscriptionState().value.data })

        val screen = env.show { SubscriptionPreview(component) }
        val texts = env.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Уведомления", "По e-mail", "По SMS")))

        env.click(screen, "По e-mail")
        env.await { env.windows().lastOrNull { "Укажите e-mail в профиле, чтобы подписаться на рассылку" in env.texts(it) } }
        env.click(screen, "По SMS")
        env.await { saved.smsSubscription.takeIf { it } }
        assertFalse(saved.emailSubscription)
        assertEquals(Subscription(false, true, false), env.await { component.getSubscriptionState().value.data?.takeIf { it.smsSubscription } })
    }
}
