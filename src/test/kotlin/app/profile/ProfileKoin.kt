package app.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import app.auth.AuthRepository
import app.di8.ComponentFactory
import com.valnodor.mobileapp.features.profile.createProfileComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.AppStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubserver.ShopServer

/**
 * The profile area's tests: the stub shop server, and the app started as Android starts it, with
 * the program's Koin module list.
 */
class ProfileKoin {
    val server: ShopServer = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    val koin: Koin = AppStarter.start().koin

    val factory: ComponentFactory = koin.get()

    /** A resumed component context, as the profile stack hands to its children. */
    val context = DefaultComponentContext(LifecycleRegistry().apply { resume() })

    /** The profile tab, built as the main component builds it (createProfileComponent). */
    fun profile(outputs: MutableList<ProfileComponent.Request> = mutableListOf()) =
        factory.createProfileComponent(context, outputs::add)

    /** The profile stack's active child. */
    fun ProfileComponent.active() = childStack.value.active.instance

    /** The signed-in customer, as the server keys its orders. */
    var owner = ""

    /** Signs the phone in through the app's AuthRepository with the code the server sent. */
    fun signIn(phone: String = "79990000002") = load {
        owner = "+$phone"
        val auth = koin.get<AuthRepository>()
        auth.requestConfirmationCode(phone, "captcha-token")
        auth.loginByConfirmationCode(phone, server.state.codeFor("+$phone")!!, true)
    }

    /** Runs [block] off the main thread while the main looper (the app's scope) keeps running. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T : Any> load(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        return await { if (result.isCompleted) result.getCompleted() else null }
    }

    /** Runs the main looper (the components' scope) until [check] gives a value, for at most 10 s. */
    fun <T : Any> await(check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Compose's global snapshot observer started on an earlier test's looper: state written
            // outside composition reaches the screens only when sent here.
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            // Also moves the main looper's clock on, for delays on the main dispatcher.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Lists compose their items while laid out, and Robolectric may draw no frame to lay them out.
            controllers.forEach { layOut(it.get().window.decorView) }
            check()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    /** Draws [content] in the app's theme in an activity; gives the activity's root view. */
    fun show(content: @Composable () -> Unit): View {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controllers += controller
        val activity = controller.get()
        activity.setContent { ThemeWrapper(false) { content() } }
        shadowOf(Looper.getMainLooper()).idle()
        return activity.window.decorView
    }

    /** The texts the screen under [view] shows now. */
    fun texts(view: View): List<String> =
        nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** The colour the text [text] under [view] is drawn in. */
    fun textColor(view: View, text: String) = nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .let { n -> mutableListOf<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color }

    /** Taps the innermost clickable element that holds [text]. */
    fun click(view: View, text: String) {
        fun holds(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { holds(it) }
        nodes(view).last { SemanticsActions.OnClick in it.config && holds(it) }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Every window's root view (the activity's, dialogs' and sheets'), as WindowManagerGlobal holds them. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>)
            .filterIsInstance<View>()
    }

    /** The semantics nodes of the screen under [view], unmerged. */
    fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layOut(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    fun stop() {
        controllers.forEach { it.pause().stop().destroy() }
        server.stop()
        // What the closed screens and the stopped server still post runs here, not in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
        // App.onCreate starts Firebase's default app, which outlives the test in this JVM: it is
        // forgotten, not deleted (Firebase's background work may still reach it, and a deleted app throws).
        FirebaseApp.clearInstancesForTest()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }
}
