/*
 * Wraps one of four composable screens as a function that Compose calls with a composer and a
 * flags integer. The kind value picks the screen and the type that content is cast to. The
 * modifier goes to every screen except the error state.
 */
package app.home.ui

import flags.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.HomeContent
import app.category.ui2.CategoryViewModel
import search.SearchResults
import app.ui.widgets.ErrorState
import app.ui.widgets.SearchComponent
import kotlin.jvm.functions.Function2

class ContentComposableLambda(
    private val content: Any,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val c = p1 as Composer
        p2 as Int

        when (kind) {
            0 -> {
                // Bit 0 is forced on in the captured flags before they are recomputed for the
                // child call.
                val c2 = updateChangedFlags(changedFlags or 0x1)
                SubscriptionPreview(content as SubscriptionComponent, modifier, c, c2)
            }
            1 -> {
                val c2 = updateChangedFlags(changedFlags or 0x1)
                ErrorState(content as SearchComponent, c, c2)
            }
            2 -> {
                val c2 = updateChangedFlags(changedFlags or 0x1)
                HomeContent(content as HomeComponent, modifier, c, c2)
            }
            else -> {
                val c2 = updateChangedFlags(changedFlags or 0x1)
                SearchResults(content as CategoryViewModel, modifier, c, c2)
            }
        }
    }
}
