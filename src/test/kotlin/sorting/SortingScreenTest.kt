/*
 * Composes the sorting sheet built by createSortingComponent with Popularity as the current
 * option, then checks it through Compose semantics. The options are the nodes that carry a
 * Selected property; exactly one should be selected at first. Invoking one option's click action
 * should emit one SortingSelected output and move the selection to that option.
 */
package sorting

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
import app.catalog.components.createSortingComponent
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import filter.SortingOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sorting.SortingComponent.SortingOutput

/**
 * The sorting sheet as it composes: the options of the component that
 * createSortingComponent builds, the current one selected; a tap chooses another.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SortingScreenTest {

    private val env = AuthTestKoin()
    /**
     * The Koin graph starts when the test class is instantiated, and stop() ends it after the
     * test.
     */
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    @Test
    fun theSheetShowsTheOptionsWithTheCurrentOneSelectedAndATapChoosesAnother() {
        val outputs = mutableListOf<Any>()
        // Every output the component emits is collected here, in order.
        val component = koin.get<ComponentFactory>().createSortingComponent(SortingOption.Popularity) { outputs += it }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { SortingContent(component) } }
        // Idling the main looper runs the first composition before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        // This reads the merged tree, so each option node carries the texts of its children. Only
        // option nodes declare Selected, whether it is true or false.
        val options = semanticsNodes(activity.window.decorView).filter { SemanticsProperties.Selected in it.config }
        // A node with several text entries yields them joined with commas.
        fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
        assertEquals(
            listOf("По умолчанию", "Сначала дешевле", "Сначала дороже", "По размеру скидки", "По популярности", "По рейтингу", "Сначала новинки"),
            options.map(::text),
        )
        assertEquals(listOf("По популярности"), options.filter { it.config[SemanticsProperties.Selected] }.map(::text))

        // Invoking the semantics click action stands in for a tap. The action is null only when
        // the node has no handler.
        options.first { text(it) == "Сначала дороже" }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(SortingOutput.SortingSelected(SortingOption.PriceDescending)), outputs.toList())
        // The tree is read again after recomposition, because the selection has moved.
        val selected = semanticsNodes(activity.window.decorView)
            .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
        assertEquals(listOf("Сначала дороже"), selected.map(::text))
    }

    /**
     * The walk stops at each Compose root and reads that root's merged semantics. Other views
     * contribute only what their children contain.
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
