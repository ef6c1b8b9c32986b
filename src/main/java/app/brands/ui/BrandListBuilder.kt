/*
 * Fills the lazy brand list. For each name group, in map order, it adds one header item followed
 * by that group's brand rows. scrollToBrandEffect relies on this header-then-rows layout when it
 * turns a group key into a row index.
 */
package app.brands.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.brand2.GroupedBrands

internal class BrandListBuilder(
    private val state: GroupedBrands,
    private val component: BrandListComponent,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val itemMap = state.groupedByName
        for (group in itemMap.entries) {
            val groupKey = group.key
            val composable = BrandGroupHeaderContent(state, group)

            // Header and brand rows share one key space, so a group key must not equal any brand's
            // id string; LazyList rejects duplicate keys.
            p1.item(
                key = groupKey,
                content = { composable.invoke(this, currentComposer, 0) },
            )

            val groupItemList = group.value

            p1.items(
                count = groupItemList.size,
                key = { index: Int -> nameplateSelector(groupItemList.get(index)) },
                contentType = { index: Int -> NullContentTypeProvider(groupItemList.get(index)) },
                itemContent = { index -> BrandItemContent(groupItemList, component).invoke(this, index, currentComposer, 0) },
            )
        }
    }
}
