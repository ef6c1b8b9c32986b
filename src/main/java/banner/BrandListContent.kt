/*
 * Captures every argument of one BrandBannerItem call so that the banner item can be passed around
 * as a composable lambda taking a Composer and an int. The item is rendered later, when the lambda
 * runs, with exactly the captured values.
 */
package banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.detail.ui.ListItemLambda
import catalog2.Banner
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class BrandListContent(
    private val brand: Banner,
    private val index: Int,
    private val painters: MutableMap<String, Painter>,
    private val visibilityStates: MutableMap<String, MutableState<Boolean>>,
    private val listItem: ListItemLambda,
    private val modifier: Modifier,
    private val ratio: Float?,
    private val onBrandClick: (Banner) -> Unit,
    private val onSizeSelected: (Banner, Size) -> Unit,
    private val onSizeChanged: (Banner, Size) -> Unit,
    private val onBannerClick: (Banner) -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The incoming int p1 is ignored; the change flags come from the captured changed value
     * instead.
     */
    override fun invoke(composer: Composer?, p1: Int) {
        // ORing in 0x1 sets the lowest bit of the flags before updateChangedFlags, e.g. a captured
        // changed of 6 is passed on as 7.
        BrandBannerItem(
            brand,
            index,
            painters,
            visibilityStates,
            listItem,
            modifier,
            ratio,
            onBrandClick,
            onSizeSelected,
            onSizeChanged,
            onBannerClick,
            composer,
            updateChangedFlags(changed or 0x1)
        )
    }
}
