/*
 * Draws a padded row, on the theme's common background colour, holding a filters button with the
 * active filter count and a sorting button, each taking half the width.
 */
package app.product

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.productsearch.CountIconButton
import app.productsearch.SortingButton
import app.theme.LocalCustomColors
import filter.SortingOption

/**
 * Declared on AnimatedVisibilityScope, so it can only be called from inside an animated visibility
 * content block.
 */
@Composable
fun AnimatedVisibilityScope.WeightedCountColumn(
    callbacks: ProductsScreenCallbacks,
    filtersCount: State<Int>,
    sorting: State<SortingOption>,
) {
    // Throws instead of falling back to default colors when no theme supplies LocalCustomColors.
    val colors = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common
    Row(
        modifier = Modifier
            .background(colors.background)
            .padding(horizontal = 16.dp),
    ) {
        // Equal weights of 1f split the row's width left after the 16 dp side padding evenly
        // between the two buttons; reading filtersCount and sorting here recomposes the row when
        // either changes.
        CountIconButton(
            count = filtersCount.value,
            onClick = callbacks::onFiltersClick,
            modifier = Modifier.weight(1f),
        )
        SortingButton(
            onClick = callbacks::onSortingClick,
            sorting = sorting.value,
            modifier = Modifier.weight(1f),
        )
    }
}
