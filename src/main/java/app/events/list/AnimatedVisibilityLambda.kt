/*
 * Renders a centered, clickable text inside an animated-visibility scope. The text is the
 * past-events string, styled with the theme's medium body typography and its gold gradient end
 * color. Typography and colors come from composition locals, so the call must run under a theme
 * that provides them. The click handler is a SupplierLambda kept in a replace group, so clicks go
 * to the held adapter without building a new handler on each recomposition.
 */
package app.events.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import garmelix.ActionFunctionAdapter
import com.valnodor.mobileapp.R
import resources.stringResource
import textstyle.TextAlignment
import material.AppText

class AnimatedVisibilityLambda(private val garmeLixFn: ActionFunctionAdapter) :
    (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(v1: AnimatedVisibilityScope, composer: Composer, value: Int) {
        val textViewEventsPast = stringResource(R.string.textViewEventsPast, composer)
        // When the surrounding theme provides no typography, this throws instead of using a
        // fallback style.
        val typography = composer.consume(LocalTypography) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val bodyMedium = typography.body.medium
        val colors = composer.consume(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val commonColors = colors.common
        val textAlign = TextAlignment.Center
        // The remembered-value lookup must sit between startReplaceGroup and endReplaceGroup so
        // that its slot stays tied to this group key across recompositions.
        composer.startReplaceGroup(1389370444)
        val invalid = composer.changed(garmeLixFn)
        var info = composer.rememberedValue()
        // The handler is rebuilt only when garmeLixFn changed or nothing was remembered yet,
        // so recompositions reuse one instance.
        if (invalid || info == Composer.Empty) {
            info = SupplierLambda(garmeLixFn)
            composer.updateRememberedValue(info)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = info as () -> Unit
        composer.endReplaceGroup()
        // Only the text, click modifier, color, alignment and style are set here, and every other
        // argument is passed as 0, 0L, false or null.
        AppText(
            textViewEventsPast,
            Modifier.clickable(onClick = onClick),
            commonColors.goldGradientEnds,
            0L,
            null,
            0L,
            textAlign,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            bodyMedium,
            composer, 100663296,
            0, 65272
        )
    }
}
