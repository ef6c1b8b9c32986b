/*
 * Draws the shop-in-shop toolbar only when the brand has a logo, filling it with the logo's
 * background color and passing a luminance check of that color to the leading icon. Tapping
 * anywhere on the toolbar runs CodeSubmitAction for this interactor and brand.
 */
package app.catalog.ui

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import app.brand2.DetailedBrand
import app.toolbar.AppOverlayToolbar
import app.toolbar.ToolbarType
import app.ui.utils.uniqueKeyEffect

/**
 * Toolbar content of the shop-in-shop screen, colored with the brand's background color
 */
internal class BrandColorButtonContent(
    private val component: ProductListInteractor,
    private val brand: DetailedBrand
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        brand.logo?.let {
            // A luminance below 0.5 sets isDarkIcon. For example, black gives 0.0, so the value is
            // true, and white gives 1.0, so it is false. parseColor throws on a string it cannot
            // parse.
            val isDarkIcon = Color.luminance(
                Color.parseColor(
                    it.backgroundColor
                )
            ) < 0.5
            uniqueKeyEffect(false, isDarkIcon)
            AppOverlayToolbar(
                modifier = Modifier.clickable(onClick = CodeSubmitAction(
                    component = component, brand = brand
                )),
                toolbarType = ToolbarType.Custom,
                toolBarContainer = ComposeColor(Color.parseColor(it.backgroundColor)),
                leadingContent = { ToolbarIconContent(isDarkIcon = isDarkIcon) },
                actionsContent = { ToolbarActionContent(brand) }
            )
        }
    }
}
