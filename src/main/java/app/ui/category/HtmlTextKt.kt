/*
 * Renders an HTML string through a classic TextView hosted in Compose. The HTML is parsed into
 * spans with an image getter and a custom tag handler, URL spans are removed, and the result is
 * pushed into the TextView on each update. The typeface comes from the text style's weight. The
 * TextView, typeface and width are each remembered once.
 */
package app.ui.category

import android.text.SpannableString
import android.text.style.URLSpan
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.theme.CustomTheme
import app.ui.utils.Base64ImageGetter
import app.ui.utils.HtmlTagHandlers

@Composable
fun HtmlText(
    htmlText: String,
    modifier: Modifier = Modifier,
    color: Color = CustomTheme.colors.text.primary,
    textStyle: TextStyle = CustomTheme.typography.body.regular,
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // Computed once, since remember has no keys: a later change to configuration or density is not
    // picked up while this stays composed. The 2 * 16 takes 16 dp off each side of the screen width,
    // and the getter gets the result in pixels.
    val screenWidth = remember {
        density.run { (configuration.screenWidthDp - 2 * 16).dp.roundToPx() }
    }
    val context = LocalContext.current
    // The Archivo font file is chosen by weight, and any weight other than bold, medium or light
    // falls back to regular. With no keys on remember, a later textStyle change does not pick a
    // new font.
    val typeface = remember {
        ResourcesCompat.getFont(
            context,
            when (textStyle.fontWeight) {
                FontWeight.Bold -> R.font.archivo_bold
                FontWeight.Medium -> R.font.archivo_medium
                FontWeight.Light -> R.font.archivo_light
                else -> R.font.archivo_regular
            }
        )
    }
    // Colour, size and typeface are applied only when the view is first created, so later changes
    // to these parameters are not reflected. The font size's raw number is assigned to textSize,
    // which TextView reads as sp.
    val textView = remember {
        TextView(context).apply {
            setTextColor(color.toArgb())
            textSize = textStyle.fontSize.value
            setTypeface(typeface)
        }
    }
    // Parsing runs on every recomposition. Compact mode separates block elements with single line
    // breaks. The getter receives the TextView and the pixel width computed above.
    val spanned = HtmlCompat.fromHtml(
        htmlText,
        HtmlCompat.FROM_HTML_MODE_COMPACT,
        Base64ImageGetter(textView, screenWidth),
        HtmlTagHandlers.contentHandlerTagHandler,
    )
    // Links are stripped so the text is not clickable
    val annotatedString = SpannableString.valueOf(spanned).apply {
        // Spans are read from the parsed text but removed from the SpannableString copy, so the
        // iteration never walks a list it is changing.
        spanned.getSpans(0, spanned.length, Any::class.java)
            .forEach {
                if (it is URLSpan) removeSpan(it)
            }
    }
    // The factory hands back the remembered TextView instead of building a new one. Update writes
    // the freshly parsed text each time this recomposes.
    AndroidView(
        factory = { textView },
        modifier = modifier.fillMaxWidth(),
        update = {
            it.text = annotatedString
        }
    )
}
