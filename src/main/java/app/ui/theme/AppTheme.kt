/*
 * Renders app content inside AppTheme as a restartable Compose function. ThemeWrapper opens a
 * restart group and decides whether the theme is dark, either from its argument or from the
 * current Configuration. It then hands the shared palette and text styles to AppTheme, together
 * with a ThemeContentLambda that renders the content. On exit it registers
 * ThemeWrapperRestartLambda so Compose can rerun it with the same darkTheme and content.
 */
package app.ui.theme

import android.content.res.Configuration
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.platform.LocalConfiguration
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.CustomColors
import Z.ComposableLambda
import app.font.Palettes
import app.font.TextStyles
import kotlin.jvm.internal.Lambda
import recompose.ChangedFlags
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.o
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

fun ThemeWrapper(
    darkTheme: Boolean,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    val restartComposer: Composer = composer.startRestartGroup(1778311992)
    var isDark = darkTheme
    // The whole body is skipped when changed masked with 81 equals 16 and the composer is skipping.
    if ((changed and 81) == 16 && restartComposer.skipping) {
        // Skipping still falls through to endRestartGroup, so the restart lambda is registered on
        // both paths.
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startDefaults()
        // With bit 1 of changed set and the defaults still valid, the darkTheme argument is kept
        // instead of the configuration value.
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
        } else {
            val configuration = restartComposer.consume(LocalConfiguration) as Configuration
            // isDark is true only when uiMode masked with 48 gives 32: uiMode 33 gives 32 and is
            // dark, while uiMode 17 gives 16 and is light.
            isDark = (configuration.uiMode and 48) == 32
        }
        restartComposer.endDefaults()
        val palette: CustomColors = Palettes.palette
        val textStyleSet: AppTypography = TextStyles.textStyleSet
        // ThemeContentLambda receives the same palette and text styles that AppTheme gets, so both
        // layers read identical values.
        AppTheme(
            palette,
            textStyleSet,
            Z.c_2.c(
                375862115,
                restartComposer,
                ThemeContentLambda(palette, textStyleSet, content)
            ),
            restartComposer,
            438
        )
    }
    // This is null when there is no scope to restart, and then no restart lambda is registered.
    val endRestartGroup: ScopeUpdateScope? = restartComposer.endRestartGroup()
    if (endRestartGroup != null) {
        // The lambda captures isDark as resolved above, so a restart passes that value rather than
        // the caller's original darkTheme argument.
        endRestartGroup.updateScope(ThemeWrapperRestartLambda(isDark, content, changed))
    }
}

// The changed flags are not stored; invoke computes its own.
class ThemeWrapperRestartLambda(
    val darkTheme: Boolean,
    val content: ComposableLambda,
    changed: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * The composer arrives as p1. The second argument is cast to Number and the result is
     * discarded.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        ThemeWrapper(this.darkTheme, this.content, composer, ChangedFlags.updateChangedFlags(49))
    }
}
