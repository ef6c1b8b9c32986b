package app.ui.category

import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The kit's HTML text (HtmlText with the HtmlTagHandlers tag handler), as the catalog's and web page's items draw it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HtmlTextTest {

    @Test
    fun drawsTheHtmlWithItsStylesAndWithoutLinks() {
        val text = draw("<p>Hello <b>world</b>, see <a href=\"https://example.com\">the shop</a></p>") as Spanned
        assertEquals("Hello world, see the shop", text.toString().trim())
        assertTrue(text.getSpans(0, text.length, StyleSpan::class.java).isNotEmpty())
        // Links are dropped, so the text is not clickable.
        assertEquals(0, text.getSpans(0, text.length, URLSpan::class.java).size)
    }

    @Test
    fun theHandlersMarkerTagAndAnUnclosedTagLeaveTheTextWhole() {
        // The marker swaps the parser's content handler; the text around it still arrives.
        val text = draw("before<ContentHandlerReplacementTag/> after <i>open")
        assertEquals("before after open", text.toString().trim())
    }

    @Test
    @Config(qualifiers = "w360dp-xxhdpi")
    fun anInlineImageTakesTheScreenWidthLessItsMarginsInPixels() {
        val text = draw("<p><img src=\"data:image/png;base64,iVBORw0KGgo=\"/></p>") as Spanned
        val image = text.getSpans(0, text.length, ImageSpan::class.java).single().drawable as app.ui.utils.Base64ImageGetter.ImageDrawable
        // 360 dp less 16 dp on each side, at 3 px a dp.
        assertEquals((360 - 2 * 16) * 3, image.width)
    }

    /** Draws the HTML and returns the text view's text, closing the activity after. */
    private fun draw(html: String): CharSequence {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { ThemeWrapper(false) { HtmlText(html) } }
        shadowOf(Looper.getMainLooper()).idle()
        val text = textViews(controller.get().window.decorView).single().text
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        return text
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
