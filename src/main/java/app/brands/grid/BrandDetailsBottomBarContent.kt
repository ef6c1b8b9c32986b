/*
 * Draws a bottom bar row with a filters button and a sorting button side by side. The filter count
 * comes from selectedTabState and the chosen sorting comes from wishlistState. Both values are
 * read during composition, so a change in either state recomposes the bar. Clicks are passed
 * straight to brandDetailsComponent.
 */
package app.brands.grid

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import buttons.FiltersButton
import app.productsearch.SortingButton
import app.theme.LocalCustomColors
import filter.SortingOption
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent

@Composable
fun AnimatedVisibilityScope.BrandDetailsBottomBarContent(
    brandDetailsComponent: BrandDetailsComponent,
    selectedTabState: State<Int>,
    wishlistState: State<SortingOption>
) {
    // Fails fast with an exception when no CustomTheme supplies custom colors, instead of drawing
    // with defaults.
    val customColors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val commonColor = customColors.common

    Row(
        modifier = Modifier
            .background(commonColor.invert, RectangleShape)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f on both buttons splits the row width evenly between them.
        FiltersButton(
            count = selectedTabState.value,
            onClick = brandDetailsComponent::onFiltersClick,
            modifier = Modifier.weight(1f)
        )
        SortingButton(
            selectedSorting = wishlistState.value,
            onClick = brandDetailsComponent::onSortingClick,
            modifier = Modifier.weight(1f)
        )
    }
}
