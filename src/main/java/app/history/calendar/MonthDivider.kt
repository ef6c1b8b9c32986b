/*
 * Draws the gap after a month group. An 8-unit spacer is always drawn, followed by a divider in
 * the theme's button divider colour unless the month is the last key of the history's month map.
 */
package app.history.calendar

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.club.OperationHistory
import app.functions.Function3
import kotlin.jvm.internal.Lambda
import layout.SpacerComponents
import androidx.compose.foundation.lazy.LazyItemScope
import material.DividerComponent
import app.theme.CustomColors
import app.theme.LocalCustomColors
import java.time.YearMonth
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

class MonthDivider(val month: YearMonth, val history: OperationHistory) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke3(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The same 81/16 mask check as in HistoryLambdas decides whether drawing is skipped.
        if ((changed and 81) == 16 && composer.r()) {
            composer.w()
        } else {
            SpacerComponents.spacer(composer, f_2.c(Modifier, 8f))
            // No divider after the last month group.
            val isLastMonth = history.groupedByMonth.keys.lastOrNull() == month
            // With groups for two months, the first gets a spacer and a divider, and the second
            // gets only the spacer.
            if (!isLastMonth) {
                val modifier = androidx.compose.foundation.layout.e_2.h(Modifier, 16f, 0f, 2)
                // A missing LocalCustomColors value stops composition with an exception instead of
                // falling back to a default colour.
                val customColors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                DividerComponent.divider(
                    modifier,
                    0f,
                    customColors.button.divider,
                    composer,
                    6,
                    2,
                )
            }
        }
    }
}
