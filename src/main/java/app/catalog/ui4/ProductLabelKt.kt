/*
 * Shows a product name in upper case above its description, both filling the width. When a
 * SharedTransitionScope and an AnimatedVisibilityScope are both supplied, each text is wrapped in
 * sharedBounds, keyed by its content plus productId, so matching labels on two screens morph into
 * each other; otherwise plain modifiers are used. Colours and typography come from theme
 * composition locals, and a missing theme throws.
 */
package app.catalog.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import java.util.Locale

/**
 * maxLines limits only the description; the name is always cut to one line with an ellipsis.
 * transition and spec must both be non-null for any shared animation; passing only one gives the
 * static layout.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ProductLabel(
    name: String,
    productId: String,
    description: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    maxLines: Int = 3,
    transition: SharedTransitionScope? = null,
    spec: AnimatedVisibilityScope? = null
) {
    // Both texts are centered when singleLine is set, start-aligned otherwise
    val textAlign = if (singleLine) TextAlign.Center else TextAlign.Start
    Column(modifier = modifier) {
        // Locale.ROOT keeps the upper-casing the same on every device, so the displayed name and
        // the shared key built from it below always match.
        val uppercase = name.uppercase(Locale.ROOT)
        val colors = LocalCustomColors
        val customColors = colors.current
        // A missing theme throws here instead of drawing with absent values; the same check runs
        // again before the description.
        if (customColors == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val text2 = customColors.text
        val typography = LocalTypography
        val customTypography = typography.current
        if (customTypography == null) {
            throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        }
        val titleStyle = customTypography.title.label
        // The name uses this modifier directly, and the description adds 6 dp of top padding to
        // it.
        val fillWidth = Modifier.fillMaxWidth()
        // RemeasureToBounds makes the text lay out again at each animated size instead of scaling
        // a fixed snapshot.
        val resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
        // The key joins the upper-cased name and productId (for example, name "tea" with id "42"
        // gives "TEA42"), and the other screen must produce the same key for the two labels to
        // pair. Only enter is overridden, with a 200 ms delay; exit keeps the sharedBounds
        // default.
        val spec2 = if (transition != null && spec != null) {
            with(transition) {
                fillWidth.sharedBounds(
                    sharedContentState = rememberSharedContentState(
                        key = "${name.uppercase(Locale.ROOT)}$productId"
                    ),
                    animatedVisibilityScope = spec,
                    enter = fadeIn(animationSpec = tween(delayMillis = 200)),
                    boundsTransform = FixedSize300x200Factory4(),
                    resizeMode = resizeMode
                )
            }
        } else fillWidth
        Text(
            text = uppercase,
            modifier = spec2,
            color = text2.primary,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle
        )
        val paddedFillWidth = fillWidth.padding(top = 6.dp)
        // The description key is its raw text plus productId, not upper-cased (for example, "Green
        // tea" with "42" gives "Green tea42"). Here both the fade-in and the fade-out wait 200 ms.
        val spec3 = if (transition != null && spec != null) {
            with(transition) {
                paddedFillWidth.sharedBounds(
                    sharedContentState = rememberSharedContentState(
                        key = "$description$productId"
                    ),
                    animatedVisibilityScope = spec,
                    enter = fadeIn(animationSpec = tween(delayMillis = 200)),
                    exit = fadeOut(animationSpec = tween(delayMillis = 200)),
                    boundsTransform = FixedSize300x200Factory5(),
                    resizeMode = resizeMode
                )
            }
        } else {
            paddedFillWidth
        }
        // The theme locals are read a second time, with the same null checks as for the name.
        val colors2 = LocalCustomColors
        val customColors2 = colors2.current
        if (customColors2 == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val primary = customColors2.text.primary
        val colors3 = LocalTypography
        val customTypography2 = colors3.current
        if (customTypography2 == null) {
            throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        }
        // The colour matches the name's text.primary, but the style is body.regular and the line
        // limit is the maxLines parameter, 3 by default.
        Text(
            text = description,
            modifier = spec3,
            color = primary,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = customTypography2.body.regular
        )
    }
}
