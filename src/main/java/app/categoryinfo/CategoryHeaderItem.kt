/*
 * Renders the category header's ad banner as a lazy grid item and sends banner success and failure
 * to the screen's loadAd and reloadAd. The visibility and query are held as State objects, so they
 * are read at composition and again when a callback fires.
 */
package app.categoryinfo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import app.ads.banner.AdBanner
import catalog.category.CategoryInfo
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class CategoryHeaderItem(
    private val categoryState: CategoryInfo,
    private val adProvider: AdProvider,
    private val isVisible: State<Boolean>,
    private val searchQuery: State<*>,
    private val callbacks: CategoryScreen
) : (LazyGridItemScope, Composer, Int) -> Unit {

    override fun invoke(`$this$item`: LazyGridItemScope, `$composer`: Composer, `$changed`: Int) {
        // The same size object goes to the banner and to both callbacks, so a load or reload asks
        // for the size that was shown.
        val size = Size(
            width = 1170,
            height = 405
        )
        // Composes the banner unless the changed flags and the composer's skipping state allow the
        // previous output to be kept.
        if ((`$changed` and 0x51) != 16 || !`$composer`.skipping) {
            // The query state must hold a String. Its value is cast here and again inside each
            // callback.
            AdBanner(
                remoteSize = size,
                provider = adProvider,
                searchQuery = searchQuery.value as String,
                onSuccess = OnSuccessAction(callbacks, size, categoryState, searchQuery),
                onError = OnErrorAction(callbacks, size, categoryState,searchQuery),
                modifier = Modifier
                    .padding(
                        top = when {
                            // The top gap is 16.dp only when the category has ad products, and 0
                            // otherwise. The bottom gap is always 16.dp. PaddedMeasurePolicy then
                            // widens the width offered to the banner.
                            categoryState.adProducts.isNotEmpty() -> 16.dp
                            else -> 0.dp
                        },
                        bottom = 16.dp
                    )
                    .layout(PaddedMeasurePolicy),
                isVisible = isVisible,
                fillMaxHeightImage = true,
                composer = `$composer`,
                changed = 113246280,
                default = 0b0100_0000
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }

}
