/*
 * Draws a month's heading in the history list: the month's name followed by its year, in the
 * theme's heading typography and primary text colour. Both theme values come from composition
 * locals and must be provided, or the header throws.
 */
package app.history.calendar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope
import material.AppText
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.TextColors
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

class MonthHeader(val month: YearMonth) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke3(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This is the same skip check as in MonthDivider: a masked value of 16 plus composer.r()
        // returning true means no text is drawn.
        if ((changed and 81) == 16 && composer.r()) {
            composer.w()
        } else {
            // Russian stand-alone month name with a capitalized first letter, followed by the year.
            val monthName = month.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru"))
                .replaceFirstChar { ch -> ch.uppercase() }
            // A single space separates the capitalized name from the year number.
            val title = "$monthName ${month.year}"
            // Colours are read before typography, so a missing colour provider is reported first.
            val colors = composer.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColors: TextColors = colors.text
            // A null typography value throws with its own message, separate from the colour error.
            val typography = composer.x(LocalTypography) as AppTypography?
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val textStyle: androidx.compose.ui.text.TextStyle = typography.title.heading
            // The same 8 is passed to both modifier calls that wrap the title.
            val spacing = 8f
            AppText(
                title,
                androidx.compose.foundation.layout.e_2.j(
                    androidx.compose.foundation.layout.e_2.g(Modifier, 16f, spacing),
                    0f,
                    spacing,
                    0f,
                    0f,
                    13,
                ),
                textColors.primary,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                48,
                0,
                65528,
            )
        }
    }
}
