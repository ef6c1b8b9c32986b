/*
 * Shows a clickable drawable icon with ripple feedback and no content description, tinted by
 * default with the theme's primary icon color.
 */
package app.widgets

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.res.painterResource
import app.theme.LocalCustomColors

/**
 * The default tint is read from the theme at the call site, so the call throws without the theme's
 * colors unless the caller passes tint.
 */
@Composable
fun ResourceButton(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    tint: Color = LocalCustomColors.current?.icon?.primary
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"),
    centerPadding: PaddingValues = PaddingValues(),
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes after clickable, so centerPadding adds space around the icon inside the touch
    // and ripple area; the default PaddingValues() adds none. When isEnabled is false, onClick is
    // not called.
    Icon(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick,
                enabled = isEnabled
            )
            .padding(centerPadding),
        painter = painterResource(icon),
        contentDescription = null,
        tint = tint,
    )
}
