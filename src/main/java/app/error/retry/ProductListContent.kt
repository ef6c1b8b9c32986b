package app.error.retry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import productdetail.IntArgumentReference

/**
 * Restart lambda for the product image list.
 *
 * Delegates rendering to [ProductImagesBanner] with shared element transition support.
 *
 * @property style Shared transition scope for the list images.
 * @property modifier Modifier applied to the list container.
 * @property onClick Selection handler invoked with the item index.
 * @property items Image URLs.
 * @property spacing Image size.
 * @property state Scroll state of the list.
 * @property secondaryStyle Shared transition scope for the overlaid images.
 * @property visibility Animated visibility scope, if any.
 * @property selectedIndex Current selected index (or null).
 * @property changedFlags Changed flags of the call being restarted.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class ProductListContent(
    private val style: SharedTransitionScope,
    private val modifier: Modifier,
    private val onClick: IntArgumentReference,
    private val items: List<String>,
    private val spacing: Dp,
    private val state: LazyListState,
    private val secondaryStyle: SharedTransitionScope,
    private val visibility: AnimatedVisibilityScope?,
    private val selectedIndex: Int?,
    private val changedFlags: Int,
) : @Composable () -> Unit {
    /**
     * Every value is captured when this lambda is built, so a restarted call renders with those
     * captured values, not newer ones from the caller.
     */
    @Composable
    override fun invoke() {
        // Arguments go by position in ProductImagesBanner's parameter order. style and
        // secondaryStyle share a type, so swapping them would still compile but pair the wrong
        // scopes.
        style.ProductImagesBanner(
            modifier,
            onClick,
            items,
            spacing,
            state,
            secondaryStyle,
            visibility as AnimatedContentScope?,
            selectedIndex,
        )

    }

}
