/*
 * Composable content taking a column scope and a tag that shows ProductNotice for that tag with
 * the header's notice content, skipping when composition allows.
 */
package productdetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import app.product3.ProductDetails
import app.product3.ProductTag
import app.error.retry.ProductNotice

// Bottom sheet content showing the notice for a tag
class BottomSheetContent(
    @JvmField val header: ProductDetails
) : Lambda<Unit>(4), Function4<ColumnScope, ProductTag, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        tag: ProductTag,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the caller left the tag's 0x70 bits unset, they are filled with 32 if the tag
        // changed and 16 if not.
        if ((dirty and 0x70) == 0) {
            dirty = dirty or if (composer.changed(tag)) 32 else 16
        }
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProductNotice(null, tag, header.noticeInfo.content, composer, dirty and 0x70)
        }
    }
}
