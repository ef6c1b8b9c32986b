/*
 * Exposes the two circle-drawing composable lambdas as fields of one object; both ignore the
 * slider state they receive.
 */
package app.catalog.filters

import androidx.compose.runtime.Composable
import androidx.compose.material3.RangeSliderState

internal object ComposableSingletons {

    val buttonLambda: @Composable (RangeSliderState) -> Unit = PaddedColorButtonLambda
    val boxLambda: @Composable (RangeSliderState) -> Unit = PaddedColorBoxLambda
}
