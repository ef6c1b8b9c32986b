/*
 * Draws a tinted, tappable icon from a drawable resource id and runs an action when it is tapped.
 * IconButton reads the current context and passes a click lambda that calls shape.open with that
 * context to ClickableIconButton, which does the drawing and click handling. Both functions take
 * their default tint from LocalCustomColors and throw if no CustomTheme supplies it.
 */
package app.banner2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors

/**
 * Icon button whose click is handled by [shape] with the current context.
 */
@Composable
fun IconButton(
    modifier: Modifier.Companion = Modifier,
    iconResId: Int = 0x7f080211,
    color: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.primary,
    padding: PaddingValues = PaddingValues(0.dp),
    shape: IconSize = IconSize.Default
) {
    // The context is read here in composable scope because CompositionLocal values cannot be read
    // inside the plain click lambda, so the lambda captures this value instead.
    val localContext = LocalContext.current
    // shape.open runs only when the icon is tapped, never during composition.
    ClickableIconButton(
        iconResId = iconResId,
        modifier = modifier,
        color = color,
        padding = padding,
        onClick = { shape.open(localContext) }
    )
}

/**
 * Tinted icon that shows a ripple and calls [onClick] when tapped.
 */
@Composable
fun ClickableIconButton(
    iconResId: Int,
    modifier: Modifier = Modifier,
    color: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.primary,
    padding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit
) {
    // Remembering keeps the same interaction source across recompositions, so the ripple's press
    // state is not lost when the caller recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes before padding in the chain, so the padding lies inside the tappable,
    // rippling area: PaddingValues(8.dp) widens the touch target by 8dp on every side. A null
    // contentDescription gives accessibility services no label for the icon.
    Icon(
        painter = painterResource(iconResId),
        contentDescription = null,
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(padding),
        tint = color
    )
}
