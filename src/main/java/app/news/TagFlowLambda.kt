/*
 * Builds a FlowRow content lambda that draws one tag per entry of info.references, in list order.
 * An empty list draws nothing. The colours are read from the composition local inside the lambda,
 * so it throws if no theme provides them.
 */
package app.news

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.TagBorder
import app.banner2.TagRenderer
import app.banner2.TagStyle
import app.news2.TermsAndConditions
import app.theme.LocalCustomColors

fun TagFlowLambda(info: TermsAndConditions): @Composable FlowRowScope.() -> Unit = {
    info.references.forEach { r ->

        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // Padding of 8dp on the top and end spaces the tags apart when the row wraps. Each tag's
        // background uses the secondary text colour.
        TagRenderer(
            modifier = Modifier.padding(0.dp,8.dp,8.dp, 0.dp),
            tag = r,
            bgColor = colors.text.secondary,
            textStyle = TagStyle.Normal,
            outerBorder = TagBorder.SilverBorder
        )

    }
}
