package app.brands.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.brand2.GroupedBrands

internal class BrandListBuilder(
    private val state: GroupedBrands,
    private val component: BrandListComponent,
) : Function1<LazyListScope, Unit> {
    /**
     * For each group in map order, emits one header keyed by the group key, then that group's
     * brand rows keyed by brand id.
     */
    override fun invoke(p1: LazyListScope) {
        val itemMap = state.groupedByName
        for (group in itemMap.entries) {
            val groupKey = group.key
            val composable = BrandGroupHeaderContent(state, group)

            // Group keys and brand ids share one key space and must not coincide.
            p1.item(
                key = groupKey,
                content = (composableLambdaInstance(
                    -46773198,
                    true,
                    composable,
                ) as @Composable LazyItemScope.() -> Unit),
            )

            val groupItemList = group.value

            p1.items(
                count = groupItemList.size,
                key = { index: Int -> nameplateSelector(groupItemList.get(index)) },
                contentType = { index: Int -> NullContentTypeProvider(groupItemList.get(index)) },
                itemContent = (composableLambdaInstance(
                    -632812321,
                    true,
                    BrandItemContent(groupItemList, component),
                ) as @Composable LazyItemScope.(Int) -> Unit),
            )
        }
    }
}
