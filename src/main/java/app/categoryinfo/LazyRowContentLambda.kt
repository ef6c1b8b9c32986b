/*
 * Multi-purpose one-argument function that picks its work by kindVariant and casts its two stored
 * values to whatever that kind needs. Kind 0 fills a lazy row with one item per subcategory of a
 * CategoryInfo and wires each item to a CategoryScreen. Kind 1 adjusts a graphics-layer scope from
 * a measured offset and space. The other kinds either index into a list and forward the item, or
 * pass values on to a stored callback. A stored value of the wrong type throws ClassCastException
 * only when the function is invoked.
 */
package app.categoryinfo

import A0.v0_2
import P.L3_2
import P.R2_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Z0_2
import catalog.category.CategoryInfo
import app.content.news.NullMapper
import norneza.DiorCategory
import norneza.DiorLine
import app.norneza.ui.BottomSheetLineClickReference
import products.ui.ProductIdSelector
import app.order.ui2.NullProviderLambda
import catalog2.CategoryCode
import androidx.compose.runtime.d
import androidx.compose.runtime.h
import A0.e
import A0.h

internal class LazyRowContentLambda(
    val secondHeaderVisibleVariant: Any,
    val kindVariant: Int,
    val firstHeaderVisibleVariant: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(kindVariant) {
            0 -> {
                // Kind 0 runs as the content builder of the lazy row created in
                // ProductListItemContent.
                val lazyListScope = p1 as LazyListScope

                val category = (secondHeaderVisibleVariant as CategoryInfo)
                    .category

                val subcategories = category
                    .subcategories

                // The item count equals the number of subcategories, so an empty list adds no
                // items.
                val subcategoriesCount = subcategories.size

                // ItemLambda kind 0 returns null for every index, so all items share the same null
                // content type.
                val contentType =
                    ItemLambda(
                        NullFunction1,
                        0,
                        subcategories
                    )

                // Each item's content reads its subcategory by index from the same list and
                // reports clicks to the screen.
                val productClickVariant =
                    ProductItemsContent(
                        subcategories,
                        firstHeaderVisibleVariant as CategoryScreen
                    )

                // Passing null as the key leaves the items keyed by their position in the list.
                lazyListScope.items(
                    subcategoriesCount,
                    null,
                    contentType,
                    Z.b_2(-632812321, productClickVariant, true)
                )

                return Unit
            }
            1 -> {
                val graphicsLayerScope = p1 as app.graphics2.G_2


                val layoutInfo =
                    (secondHeaderVisibleVariant as
                            L3_2).c.j as Z0_2

                val offset =layoutInfo.h()

                val availableSpace =
                    j0.i_2.b(
                        graphicsLayerScope.b()
                    )

                // Skipping when either value is NaN or the space is zero prevents a division by
                // zero and NaN values reaching the layer below.
                if(
                    !offset.isNaN()
                    && !availableSpace.isNaN()
                    && availableSpace != 0f
                ) {
                    val density =
                        ((firstHeaderVisibleVariant as r.b_2).d() as Number).toFloat()

                    val startAlpha =
                        R2_2.d(graphicsLayerScope, density)

                    graphicsLayerScope.j(startAlpha)

                    val endAlpha =
                        R2_2.e(
                            graphicsLayerScope,
                            density
                        )

                    graphicsLayerScope.e(endAlpha)

                    // The offset is measured against the available space: with offset -50 and
                    // space 200, level is (-50 + 200) / 200 = 0.75, and with offset 0 it is
                    // exactly 1.
                    val level = (offset + availableSpace) / availableSpace

                    // The computed level is passed with 0.5f to D_2.a, and the result is handed to
                    // g1 on the layer scope.
                    graphicsLayerScope.g1(
                        androidx.compose.foundation.lazy.layout.D_2.a(
                            0.5f,
                            level
                        )
                    )
                }

                return Unit
            }
            2 -> {
                // Kinds 2 and 3 look up the indexed item and cast their target, then return null;
                // an index outside the list throws.
                val index = (p1 as Number).toInt()
                val category = (firstHeaderVisibleVariant as List<*>)[index]
                val adItem = secondHeaderVisibleVariant as NullMapper
                return null
            }
            3 -> {
                val index = (p1 as Number).toInt()
                val category = (firstHeaderVisibleVariant as List<*>)[index]
                val boughtWithPrices = secondHeaderVisibleVariant as NullProviderLambda
                return null
            }
            4 -> {
                // The category code is wrapped in a CategoryCode and passed with the clicked line
                // to the stored reference.
                val dioreLine = p1 as DiorLine
                val categoryId = (firstHeaderVisibleVariant as DiorCategory).categoryCode
                val categoryCode = CategoryCode(categoryId)
                (secondHeaderVisibleVariant as BottomSheetLineClickReference)
                    .invoke(categoryCode, dioreLine)
                return Unit
            }
            5 -> {
                // The index and the item found at that index are both passed to the
                // ProductIdSelector, and its result is returned.
                val index = (p1 as Number).toInt()
                val indexInt = index
                val updatedClick = (firstHeaderVisibleVariant as List<*>)[index]
                return (secondHeaderVisibleVariant as ProductIdSelector).invoke(indexInt, updatedClick)
            }
            else -> {
                // When the argument is null, both ints stay 0 before they are combined, and field
                // c of the target is set to null.
                val pillIndexMaybe = p1 as v0_2?
                var mixingInt = 0
                var secondMixingInt = 0
                if(pillIndexMaybe != null) {
                    val removeHeaderPath1 = firstHeaderVisibleVariant as y.K_2
                    mixingInt = removeHeaderPath1.j(pillIndexMaybe)
                    secondMixingInt = removeHeaderPath1.e(pillIndexMaybe)
                }
                // The two ints are combined and wrapped before they are stored, together with the
                // raw argument, on the target.
                val removeHeaderPath2 = o.j_2.a(mixingInt, secondMixingInt)
                val pillIndex = o.j_2(removeHeaderPath2)

                val isInitialNotificationsRequest =
                    secondHeaderVisibleVariant as y.H_2

                isInitialNotificationsRequest.f = pillIndex
                isInitialNotificationsRequest.c = pillIndexMaybe

                return Unit
            }
        }
    }
}
