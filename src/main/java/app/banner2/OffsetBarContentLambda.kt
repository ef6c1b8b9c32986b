/*
 * Draws a 2dp divider as a sliding indicator beneath a row of five 60dp slots, animating its
 * horizontal offset toward the slot at index.
 */
package app.banner2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.theme.LocalCustomColors

internal class OffsetBarContentLambda(val index: Int) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val itemWidth = 60.dp
        val indicatorWidth = 49.dp
        // Free width beyond five item slots, divided into four gaps
        val spacing = (scope.maxWidth - 5 * itemWidth).coerceAtLeast(0.dp) / 4
        // Indicator centered under the slot at the current index
        val animatedOffset by animateDpAsState(targetValue = (itemWidth - indicatorWidth) / 2 + (spacing + itemWidth) * this.index, label = "offset")
        // With maxWidth 360dp, spacing is (360 − 300) / 4 = 15dp, so index 2 targets 5.5 + 75 × 2
        // = 155.5dp, which is rounded to whole pixels when applied.
        val indicatorModifier: Modifier = Modifier.width(indicatorWidth).offset { IntOffset(animatedOffset.roundToPx(), 0) }
        // Composition fails with an exception when no custom colors are provided through
        // LocalCustomColors.
        val customColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        HorizontalDivider(indicatorModifier, 2.dp, customColors.icon.primary)
    }
}
