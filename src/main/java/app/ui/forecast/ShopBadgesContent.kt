/*
 * Draws one silver-bordered Tag for each entry in the shop's shopTags, each padded 8dp at the top
 * and end so tags that wrap onto new rows stay spaced apart.
 */
package app.ui.forecast

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.Tag
import app.banner2.TagBorder
import app.banner2.TagStyle
import catalog2.Shop

class ShopBadgesContent(private val shop: Shop)  {

    /**
     * As a FlowRowScope extension, this can only be called from inside a FlowRow content block.
     */
    @Composable
    fun FlowRowScope.ShopBadges() {
        for (badge in shop.shopTags) {
            Tag(
                Modifier.padding(top = 8.dp, end = 8.dp),
                null,
                style = TagStyle.Normal,
                border = TagBorder.SilverBorder,
            )
        }
    }
}
