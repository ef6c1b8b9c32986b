/*
 * Runs LabelTextLambda, a composable kept as an invokable object, inside a Robolectric activity
 * and checks that its text reaches the semantics tree. The object is called directly with the
 * current composer and 0 for its int argument. After the main looper idles, the test walks from
 * the content view to the compose root, collects every Text value, and then takes the activity
 * down.
 */
package app.banner2

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LabelTextLambdaTest {

    @Test
    fun loweredLabelShowsItsTextThroughTheComposeBridges() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // Color.value is a ULong; toLong passes its bits as the Long the label takes.
        val label = LabelTextLambda("Оплатить", Modifier, Color.Black.value.toLong(), TextStyle.Default)
        activity.setContent { label(currentComposer, 0) }
        shadowOf(Looper.getMainLooper()).idle()

        // The content frame's first child is the ComposeView that setContent added; its first
        // child is the compose owner, which implements RootForTest.
        val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val root = (composeView.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        assertEquals(listOf("Оплатить"), texts(root))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first, a node's own texts before its children's, so the list follows the tree's order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
