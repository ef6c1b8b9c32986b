/*
 * Renders a category's banner image as a lazy grid item and builds the column layout node around
 * it by hand. The column goes through the banner layout and fills the available width. The node
 * receives its measure policy, composition locals, composite key hash and materialized modifier
 * before the image is added as its only child.
 */
package app.categoryinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.materializeModifier
import catalog.category.CategoryInfo
import app.catalog.ui4.ProductImage

internal class CategoryBannerItem(private val categoryInfo: CategoryInfo) :
    Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyGridItemScope,
        composer: Composer,
        changed: Int
    ) {
        // A masked result of 0x10 means nothing changed and the force bit is clear, so a skipping
        // composer reuses the previous item.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val columnModifier = Modifier.layout(BannerItemLayout).fillMaxWidth()
            // Inlined Column: emits the layout node and sets policy, locals, key hash and modifier
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = composer.currentCompositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = materializeModifier(composer, columnModifier)
            val factory = C0.g_2.a_2.b_5
            // A node may only be emitted with a real Applier; otherwise invalidApplier throws.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // While inserting, a new node is created; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
            Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            // The key hash is written to the node only on insert or when it differs from the
            // remembered one, which avoids repeated writes.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<Any?>(composer).set(materialized, C0.g_2.a_2.d_4)
            // 1.7333333 is width over height, 26 to 15, so a 360 px wide banner is about 208 px
            // tall.
            ProductImage(
                categoryInfo.banner.url,
                Modifier.aspectRatio(1.7333333f),
                null,
                null,
                null,
                0L,
                null,
                composer,
                48,
                124
            )
            // Closes the node opened by startReusableNode, making the image its child.
            composer.endNode()
        }
    }
}
