/*
 * Draws the category banner as a full-width column holding the banner and an 8 dp vertical spacer.
 * The column node is emitted inline, and its measure policy, composition locals, key hash and
 * modifier are set on the node before the children are composed. ProductBannerMeasure in the
 * modifier lets the banner grow wider than the incoming constraints.
 */
package app.catalog.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import banners.DiorBanner
import norneza.DiorCategoryWithLinesInfo

class DiorBannerContent(val banner: DiorCategoryWithLinesInfo) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyGridItemScope,
        composer: Composer,
        int: Int
    ) {
        // When the composer allows skipping and the flags show nothing changed, the whole column
        // is skipped.
        if ((int and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.layout(ProductBannerMeasure).fillMaxWidth()
            val component = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val j = composer.compoundKeyHash
            val composition = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val lambda = C0.g_2.a_2.b_5
            if (composer.applier == null) {
                invalidApplier()
            }
            // Column layout node, emitted inline
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(lambda)
            } else {
                composer.useNode()
            }
            Updater(composer).set(component, C0.g_2.a_2.g_4)
            Updater(composer).set(composition, C0.g_2.a_2.f_4)
            val aVar = C0.g_2.a_2.j
            // The key hash is written to the node only on first insert or when it differs from the
            // remembered value, so recompositions with an unchanged hash skip that update.
            if (composer.inserting || composer.rememberedValue() != j) {
                composer.updateRememberedValue(j)
                composer.apply(j, aVar)
            }
            Updater(composer).set(materialized, C0.g_2.a_2.d_4)
            DiorBanner(
                banner.diorBanner, null, null, null, null, 0L, null, composer, 0, 126
            )
            Spacer(Modifier.padding(vertical = 8.dp), composer)
            // endNode closes the node opened by startReusableNode, and both children are composed
            // inside it.
            composer.endNode()
        }
    }
}
