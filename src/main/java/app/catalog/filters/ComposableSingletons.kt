package app.catalog.filters

import androidx.compose.runtime.Composable
import androidx.compose.material3.RangeSliderState as PriceRange

/**
 * Shares both lambdas as single instances; both draw the same circle.
 */
internal object ComposableSingletons {

    val buttonLambda: @Composable (PriceRange) -> Unit = PaddedColorButtonLambda
    val boxLambda: @Composable (PriceRange) -> Unit = PaddedColorBoxLambda
}
