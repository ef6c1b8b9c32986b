/*
 * Toolbar slot content. While isCloseVisible is true it shows an icon button that calls the
 * component's onCloseClick; otherwise it shows a placeholder icon in its place.
 */
package app.pager

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.banner2.ToolbarIconButton
import app.banner2.ToolbarIconPlaceholder

internal class ToolbarCloseOverlay(
    private val viewModel: ProductReviewGalleryComponent,
    private val isCloseVisible: MutableState<Boolean>
) : (y.i_2, Composer, Int) -> Unit {
    override fun invoke(
        p1: y.i_2,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (isCloseVisible.value) {
            // Each branch sits in its own replaceable group with a distinct key. Toggling
            // visibility therefore swaps the button and the placeholder instead of reusing one's
            // slots for the other.
            composer.startReplaceableGroup(-1065586818)
            ToolbarIconButton(
                2131231249,
                null,
                0L,
                null,
                viewModel::onCloseClick,
                composer,
                0,
                14
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1065375026)
            ToolbarIconPlaceholder(
                null,
                0,
                0L,
                null,
                null,
                composer,
                0,
                31
            )
            composer.endReplaceableGroup()
        }
    }
}
