/*
 * Checks the kit's showDialog sheet against a dialogControl made on a resumed component context.
 * Nothing is shown until the control gets a config. The sheet then draws the child that the
 * control's factory built from that config, and dismissing through the control closes the dialog.
 * Each step is followed by idle(), which advances Robolectric's main looper so composition and the
 * dialog's show or hide have run before ShadowDialog is inspected. texts then reads the Text
 * semantics from the dialog window's views.
 */
package app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import bridge.runComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The kit's sheet (showDialog) as every sheet of the app opens and closes it through its DialogControl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomSheetTest {

    @Test
    fun sheetShowsTheControlsChildAndClosesWhenTheControlDismissesIt() {
        // The factory maps a config to a child string, so config "A" gives "Child A".
        val control = DefaultComponentContext(LifecycleRegistry().apply { resume() })
            .dialogControl<String, String>("sheet") { config, _, _ -> "Child $config" }
        // The sheet's content as lowered callers hand it in: a (scope, child, composer, changed) function.
        val body = object : Function4<Any?, Any?, Composer, Int, Unit> {
            override fun invoke(scope: Any?, child: Any?, composer: Composer, changed: Int) {
                composer.runComposable { Text(child as String) }
            }
        }
        // Wraps body as a composable lambda, the form showDialog takes for its content.
        val content = composableLambdaInstance(1, true, body)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            // Defaults: the theme's container colour and the default scrim.
            ThemeWrapper(false) { showDialog(control, Modifier, true, 0L, 0L, null, content, currentComposer, 0, 0x18) }
        }
        idle()
        // With no config set yet, no dialog has been created at all.
        assertEquals(null, ShadowDialog.getLatestDialog())

        // Giving the control the config "A" makes its factory build "Child A", and the sheet opens
        // with it.
        control.setResult("A")
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog window shows only the child's text.
        assertEquals(listOf("Child A"), texts(dialog.window!!.decorView))

        control.dismiss()
        idle()
        // The same dialog instance is now hidden.
        assertFalse(dialog.isShowing)
        // The activity is torn down, and the idle that follows runs what the teardown posts.
        controller.pause().stop().destroy()
        idle()
    }

    /**
     * Advances the main looper's clock by two seconds, running every task due in that span,
     * including delayed ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun texts(view: View): List<String> = semanticsNodes(view)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * Gathers the semantics nodes of every Compose root anywhere in the view tree.
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: the node itself first, then each child's subtree in turn.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
