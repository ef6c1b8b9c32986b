/*
 * Builds the beauty services host through createBeautyServicesComponent on the AuthTestKoin graph
 * and walks its stack. The list loads four services; a category click is reported as an event; a
 * service click pushes details; and the booking control on the drawn card pushes the registration
 * child, which holds a WebView. A resumed LifecycleRegistry lets the components start loading at
 * once. Screens are drawn in real activities, and the helpers at the end walk the view tree and
 * each compose root's unmerged semantics to find texts, click actions and the WebView.
 */
package app.beauty2

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.news2.NewsId
import authtest.AuthTestKoin
import catalog.di.createBeautyServicesComponent
import catalog2.ToolbarCategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Beauty services, built as Home and Profile build them through
 * createBeautyServicesComponent: the list of services, a service's details, and booking on the
 * booking site from the details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BeautyServicesTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    // The services info loads after a delay on the main dispatcher: move its clock on.
    private fun <T : Any> await(value: () -> T?): T = env.await(Duration.ofMillis(100), value)

    @Test
    fun listDetailsAndBooking() {
        val koin = env.start()
        // Gathers what the host reports outward; the host receives events::add as its callback.
        val events = mutableListOf<BeautyServicesComponent.Event>()
        val host = createBeautyServicesComponent(
            koin.get<ComponentFactory>(),
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            events::add,
        )

        val list = (host.childStack.value.active.instance as BeautyServicesComponent.Child.List).component
        val services = await { list.info.value.data?.services }
        // Ids come in the stub's order; index 3 is the fourth service.
        assertEquals(listOf(1L, 2L, 3L, 4L), services.map { it.id.value })
        assertEquals("Кабины красоты", services[3].title)
        // The services screen, as Home and Profile draw it, lists the services' titles.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { BeautyServicesUi.Render(host) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Кабины красоты" in texts(screen.get().window.decorView))
        screen.pause().stop().destroy()

        list.onCategoryClick("makeup")
        // A category click leaves the host as an event carrying the wrapped code; it pushes no
        // child.
        assertEquals(listOf(BeautyServicesComponent.Event.CategoryRequested(ToolbarCategoryCode("makeup"))), events)

        list.onServiceClick(NewsId(2))
        val details = (host.childStack.value.active.instance as BeautyServicesComponent.Child.Details).component
        // await returns the details data once the details child has loaded it.
        assertEquals("Всегда бесплатная диагностика кожи", await { details.details.value.data }.topic)

        // The card's booking control opens the booking site; a link that leaves it opens outside the app.
        val card = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        card.get().setContent { ThemeWrapper(false) { BeautyServicesUi.Render(host) } }
        shadowOf(Looper.getMainLooper()).idle()
        // The text node itself has no click action; its parent does. So the search looks for a
        // node with a child carrying exactly this text and runs that parent's OnClick.
        views(card.get().window.decorView).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Онлайн-запись" } == true } }
            .config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
        val booking = (host.childStack.value.active.instance as BeautyServicesComponent.Child.Registration).component
        assertEquals("https://booking.example/select-city/", booking.urlState.value)
        // List, details and registration: booking is pushed on top of details rather than
        // replacing it.
        assertEquals(3, host.childStack.value.items.size)
        val web = views(card.get().window.decorView).filterIsInstance<WebView>().single()
        val link = "https://booking.example/select-city/moscow/"
        // Asks the WebViewClient installed by the registration screen, as the WebView would for a
        // main-frame GET with a gesture. True means the client handled the link itself.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
        // The handled link was started as an outside activity whose data is the same URL.
        assertEquals(link, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        card.pause().stop().destroy()
    }

    /**
     * Only compose roots add texts; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order list of the view and all its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Pre-order list of the node and all its descendants in the semantics tree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
