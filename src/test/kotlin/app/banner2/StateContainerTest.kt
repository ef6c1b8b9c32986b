/*
 * Calls showState directly with a PagedItems that is not loading and holds no item, and checks
 * that the caller's error content receives the source text. The error content is made with
 * composableLambdaInstance so showState can call it like any composable lambda; it stores its
 * first argument in shown. ThemeWrapper provides the theme that showState draws under.
 */
package app.banner2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.theme.ThemeWrapper
import app.ui.utils.PagedItems
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StateContainerTest {

    @Test
    fun loweredShowStateDrawsTheCallersErrorContent() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val state = object : PagedItems<Any> {
            override fun isLoading() = false
            override fun getItem(): Any? = null
            override fun getSource(): StringDesc = StringDesc.Raw("Нет сети")
            override fun getPageNumber(): Int? = null
        }
        var shown: Any? = null
        // Takes six arguments: four values, then the composer and an int. Only the first one, the
        // message, is kept.
        val errorContent = composableLambdaInstance(1, true) { message: Any?, _: Any?, _: Any?, _: Any?, _: Composer, _: Int ->
            shown = message
        }
        activity.setContent {
            ThemeWrapper(false) {
                // Arguments go in showState's own order; the other lambdas do nothing or return
                // null. The assertion below shows that the message arrives as the Raw desc's
                // String.
                showState(state, null, {}, true, errorContent, { _, _, _, _ -> null }, currentComposer, 0, 0x2)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Нет сети", shown)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
