/*
 * Builds the onboarding component through the Koin ComponentFactory, shows it in a Robolectric
 * activity and drives it through Compose semantics instead of a Compose test rule. AuthTestKoin is
 * started inside the test and stopped after each one. The private helpers walk the view tree down
 * to every Compose root and flatten its unmerged semantics tree, so text split across child nodes
 * is still found.
 */
package app.onboarding3

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.onboarding.createOnboardingComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The onboarding screen as the root shows it on the first launch (createOnboardingComponent): the
 * first page's title and button show, and the button turns to the next page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingScreenTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun showsTheFirstPageAndTheButtonTurnsThePage() {
        // Both runtime permissions are granted before the component is created, so it starts with
        // them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // The lifecycle is resumed before the component is built; the trailing lambda is an empty
        // callback.
        val onboarding = env.start().get<ComponentFactory>()
            .createOnboardingComponent(DefaultComponentContext(LifecycleRegistry().apply { resume() })) {}
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { OnboardingScreen(onboarding) } }
        // Content loads asynchronously, so the environment keeps idling until the title text
        // appears before anything is asserted.
        env.idleUntil { "Карта покупателя" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), "ОФОРМИТЬ КАРТУ" in texts(activity.window.decorView))

        val button = nodes(activity.window.decorView).first {
            SemanticsActions.OnClick in it.config && "ОФОРМИТЬ КАРТУ" in it.texts()
        }
        // The click runs the semantics action directly. Idling the main looper afterwards lets
        // posted work finish before the event value is read.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // A single press is expected to move the event value to 1.
        assertEquals(1, onboarding.observeEvents().value)
    }

    /**
     * Collects the node's own texts and then its descendants' texts recursively, so a button whose
     * label sits in a child node still matches.
     */
    private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        children.flatMap { it.texts() }

    private fun texts(view: View): List<String> = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * Only Compose roots yield semantics nodes. View groups are searched child by child, and any
     * other view contributes nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first, pre-order: each node comes before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
