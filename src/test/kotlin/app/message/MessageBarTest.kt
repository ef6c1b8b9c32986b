/*
 * Starts the app container against a local stub shop server, builds the message component on a
 * resumed Decompose context, and renders its bar in a Robolectric activity. A message is posted
 * through MessageService, and the main looper is stepped until its text appears in a popup's
 * semantics. A simulated horizontal drag on the popup's Compose root must then call the message's
 * rollback, clear the component's event and remove the popup. Helper methods walk the window
 * manager's root views to find popup Compose roots and their text.
 */
package app.message

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import app.di8.ComponentFactory
import app.message.domain.SnackbarMessage
import app.message.ui.renderBar
import app.ui.theme.ThemeWrapper
import com.valnodor.mobileapp.AppStarter
import com.arkivanov.decompose.childContext
import org.koin.core.context.stopKoin
import stubserver.ShopServer
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.message.createMessageComponent
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import messages.MessageService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The global message bar as the root builds it (createMessageComponent, renderBar over the
 * screen): a message posted to MessageService shows, and a sideways swipe takes it away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageBarTest {

    /**
     * The server's base URL is published as a system property when the test object is built,
     * before the app is started, and is cleared in stop().
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun stop() {
        // runCatching lets the rest of the cleanup run even if tearing down the activity throws.
        runCatching { screen.pause().stop().destroy() }
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
        // What the closed screens and the stopped server still post runs here, not in the next test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun aPostedMessageShowsAndASwipeTakesItAway() {
        val koin = AppStarter.start().koin
        val root = DefaultComponentContext(LifecycleRegistry().apply { resume() })
        val bar = koin.get<ComponentFactory>().createMessageComponent(root.childContext("message"))
        val activity = screen.setup().get()
        activity.setContent { ThemeWrapper(false) { renderBar(bar, Modifier, 16.dp) } }
        idle()

        var swiped = false
        koin.get<MessageService>().showMessage(
            SnackbarMessage.ShowMessage(StringDesc.Raw("Товар добавлен в корзину"), onRollback = { swiped = true })
        )
        // Task by task, so the check sees the bar before its 4-second timer clears it.
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        // The cap of 500 tasks ends the loop if the text never appears; the assertion message then
        // prints the texts that were found.
        while ("Товар добавлен в корзину" !in texts() && tasks++ < 500) looper.runOneTask()
        assertTrue(texts().toString(), "Товар добавлен в корзину" in texts())

        // single() also requires exactly one popup Compose root, the bar's card.
        val card = popupRoots().single() as View
        // Drags from the card's centre 300 pixels to the right.
        swipe(card, card.width / 2f, card.height / 2f, 300f)
        idle()
        assertTrue("the swipe did not dismiss the message", swiped)
        assertNull(bar.events.value)
        assertEquals(emptyList<RootForTest>(), popupRoots())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The compose roots of the popup windows (the message bar draws in a popup). */
    private fun popupRoots(): List<RootForTest> {
        val global = WindowManagerGlobal.getInstance()
        // Reads every window's root view from WindowManagerGlobal and keeps those whose class name
        // contains Popup.
        return global.viewRootNames.map { global.getRootView(it) }
            .filter { it.javaClass.name.contains("Popup") }
            .flatMap { composeRoots(it) }
    }

    /**
     * Depth-first search that returns the view itself if it is a Compose root, otherwise the roots
     * among its descendants; leaf views give none.
     */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Uses the unmerged tree, so each Text node is listed separately, and flattens every node's
     * text list into plain strings.
     */
    private fun texts(): List<String> = popupRoots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun swipe(view: View, x: Float, y: Float, dx: Float) {
        val start = SystemClock.uptimeMillis()
        // Five move events, 16 ms apart, each followed by idling so Compose handles the drag step
        // by step; with dx 300 the x offsets are 60, 120, 180, 240 and 300.
        val steps = 5
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..steps) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16L, MotionEvent.ACTION_MOVE, x + dx * i / steps, y, 0))
            idle()
        }
        // The up event lands at the full offset one frame after the last move, ending the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + (steps + 1) * 16L, MotionEvent.ACTION_UP, x + dx, y, 0))
    }
}
