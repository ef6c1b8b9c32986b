/*
 * Renders text in which bracketed phrases become tappable links. The phrases are collected, the
 * brackets are removed from the shown text, and an AnnotatedString is built that alternates plain
 * runs in the base style with link runs. Each link run is wrapped in a string annotation taken
 * from annotations by position. A tap looks up the annotation under the tapped offset and passes
 * its value to onTextClick.
 */
package app.banner2

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * The defaults read the custom theme locals and throw if no theme provides them, so call this
 * inside that theme or pass style, color and linkStyle explicitly.
 */
@Composable
fun LinkText(
    text: String,
    annotations: List<String>,
    onTextClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regularRegular,
    color: SpanStyle = SpanStyle(
        color = (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
    ),
    linkStyle: SpanStyle = SpanStyle(
        color = (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.tertiary,
        textDecoration = TextDecoration.Underline
    ),
    textAlign: TextAlign? = null
) {
    // The string is rebuilt only when one of these keys changes; style is not a key because
    // ClickableText applies it and it is not part of the built string.
    val layoutResult = remember(text, linkStyle, color, annotations, textAlign) {
        val builder = AnnotatedString.Builder()
        val clickableLinks = arrayListOf<String>()

        // The non-greedy match pairs each '[' with the nearest ']' after it.
        val regex = Regex("\\[(.*?)\\]")
        val matches = regex.findAll(text)
        clickableLinks.addAll(matches.map(BracketContentExtractor).toList())
        //спарсили все что в скобках и удалили сами скобки из текста

        val dragonFoodText = text.replace("[", "").replace("]", "")
        // The paragraph style is pushed without a matching pop, so it covers all text appended
        // after it.
        if (textAlign != null) {
            builder.pushStyle(
                ParagraphStyle(
                    textAlign = textAlign
                )
            )
        }

        //конструктор аннотаций, на которые можно подписаться
        var previousIndex = 0
        var previousTextIndex = 0
        // annotations must hold at least one entry per bracketed phrase, or indexing it throws.
        clickableLinks.forEachIndexed { index, clickableText ->
            // Find the bracketed match in the original text, starting after the previous one, and map its position to the text without brackets
            val textStart = text.indexOf("[$clickableText]", previousTextIndex)
            // For "Read [terms] and [policy]", the second phrase is found at 17 in the original
            // text; two brackets come before it, so it starts at 15 and ends at 21 in "Read terms
            // and policy".
            val startIndex = textStart - text.substring(0, textStart).count { it == '[' || it == ']' }
            val endIndex = startIndex + clickableText.length
            builder.withStyle(color) {
                append(dragonFoodText.subSequence(previousIndex, startIndex))
            }
            // Tag and annotation are the same string, and that string is what the click handler
            // passes back.
            builder.pushStringAnnotation(tag = annotations[index], annotation = annotations[index])
            builder.withStyle(linkStyle) {
                append(clickableText)
            }
            builder.pop()
            previousIndex = endIndex
            // Skips the phrase plus its two brackets, so a repeated phrase resolves to its next
            // occurrence.
            previousTextIndex = textStart + clickableText.length + 2
        }
        builder.withStyle(color) {
            append(dragonFoodText.subSequence(previousIndex, dragonFoodText.length))
        }

        builder.toAnnotatedString()
    }

    ClickableText(
        text = layoutResult,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            layoutResult.getStringAnnotations(start = offset, end = offset).firstOrNull()?.also {
                // Only the first annotation at the offset is used; a tap on plain text finds none
                // and does nothing.
                onTextClick.invoke(it.item)
            }
        }
    )
}
