/*
 * Draws the empty-state title as a full-width AppText with 16dp of top padding. The text comes
 * from a string resource, the colour is the theme's primary text colour, the style is the title
 * style, and the alignment comes from EmptyTextLayoutCallback(3).
 */
package app.content.news

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import animation.AnimatedVisibilityScope
import app.functions.Function3
import material.AppText
import resources.StringResources.stringResource
import X0.h_2 as EmptyTextLayoutCallback
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * Fails fast when the theme values are missing: the screen must be inside a theme that provides
 * LocalCustomColors and LocalTypography.
 */
internal object EmptyStateContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * Neither the visibility scope p1 nor the flags p3 are read; only the composer p2 is used, for
     * the resource, both theme lookups and the AppText call.
     */
    override fun invoke3(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int,
    ) {
        val modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
        // The string is looked up through p2, so it follows the composer's current resources on
        // each run.
        val text = stringResource(2131952357, p2)
        val colors = p2.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val textColors = colors.text
        val typography = p2.consume(LocalTypography)
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val style = typography.title.style
        val textAlign = EmptyTextLayoutCallback(3)
        // Only text, modifier, colour, alignment and style are given real values here; the other
        // positional arguments are zero or null, and the last three integers are passed through
        // unchanged.
        AppText(
            text,
            modifier,
            textColors.primary,
            0L,
            null,
            0L,
            null,
            textAlign,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            p2,
            48,
            0,
            65016
        )
    }
}
