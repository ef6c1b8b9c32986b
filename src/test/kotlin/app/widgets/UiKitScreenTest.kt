/*
 * Composes a small screen from the kit inside ThemeWrapper: a ScreenScaffold with a Text top bar,
 * and a body holding a themed Text and an AppButton. After the main looper is idled, the test
 * gathers every semantics node in the activity's window and checks that the three texts are
 * present, with the button label expected as "OPEN CATALOG". It then invokes the first node that
 * has an OnClick action and checks that the button's handler ran once.
 */
package app.widgets

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.theme.CustomTheme
import app.ui.theme.ThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import widgets.ScreenScaffold

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiKitScreenTest {

    @Test
    fun emptyStateComposesInsideTheAppThemeAndShowsItsTexts() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // Incremented only by the button's onClick, so its value shows how many times the action
        // ran.
        var clicks = 0
        activity.setContent {
            ThemeWrapper(false) {
                ScreenScaffold(topBar = { Text("Catalog") }) {
                    Column {
                        Text("Nothing here yet", color = CustomTheme.colors.text.primary)
                        AppButton(text = "Open catalog", onClick = { clicks++ })
                    }
                }
            }
        }
        // Runs the pending main-thread work so the first composition has happened before the
        // semantics are read.
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = semanticsNodes(activity.window.decorView)
        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // Order is not checked, and the failure message lists every text found.
        assertTrue(texts.toString(), texts.containsAll(listOf("Catalog", "Nothing here yet", "OPEN CATALOG")))

        // Takes the first node in pre-order that has OnClick; action!! throws if that action was
        // set without a lambda.
        nodes.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
        // Tears down the activity, and the idle that follows runs what the teardown posts.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gathers the semantics nodes of every Compose root anywhere in the view tree.
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: the node first, then each child's subtree.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
