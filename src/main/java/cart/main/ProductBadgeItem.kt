/*
 * Shows a clickable banner strip for the first banner of the loaded list, but only if that banner
 * has line text; tapping it calls ShopActions.onBannerClick with the banner. Colors come from the
 * banner's optional strings, with black text on white as the defaults.
 */
package cart.main

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.ui.badge.BadgeDirection
import app.ui.badge.PagedBadge
import app.ui.utils.LoadableState
import app.ui.utils.orFalse
import catalog2.Banner

/**
 * Banner line shown for the first loaded banner that has a line text.
 */
class ProductBadgeItem(
    private val stateFlow: State<LoadableState<List<Banner>>>,
    private val viewModel: ShopActions
) {
    /**
     * Reading stateFlow.value here makes the item recompose when the loaded banners change; while
     * the data is null or empty, nothing is drawn.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val data = stateFlow.value.data?.firstOrNull()
        if (data?.lineText != null) {
            val padding = 8.dp
            val modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .padding(vertical = padding)
                .clickable { viewModel.onBannerClick(data) }
            val text = data.lineText ?: ""
            val lineTextColor = data.lineTextColor
            // A null or empty color string uses the default; otherwise parseColor expects a form
            // such as #RRGGBB and throws on text it can't parse.
            val textColor = if (!lineTextColor.isNullOrEmpty()) {
                Color(AndroidColor.parseColor(lineTextColor))
            } else {
                Color.Black
            }
            val lineBackgroundColor = data.lineBackgroundColor
            val backgroundColor = if (!lineBackgroundColor.isNullOrEmpty()) {
                Color(AndroidColor.parseColor(lineBackgroundColor))
            } else {
                Color.White
            }
            val isGradient = data.isPlates.orFalse()
            val direction = BadgeDirection.Right
            // The arguments are positional; the 8.dp padding is used both around the badge and
            // inside it, and FontWeight(100) is the thin weight.
            PagedBadge(
                modifier,
                text,
                textColor,
                backgroundColor,
                isGradient,
                Modifier.padding(horizontal = padding, vertical = padding),
                CustomTheme.typography.body.caption,
                60.dp,
                FontWeight(100)
            )
        }
    }
}
