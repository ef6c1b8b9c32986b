/*
 * Renders one lazy-list entry in a form chosen by variant: 0 draws a 264dp-wide column of skeleton
 * placeholders, 1 draws a news card with a remembered click callback, and any other value draws an
 * order card and a divider. clickHandler is cast per variant to a list, a NewsClickHandler or
 * OrderActions, so a mismatched pairing throws a ClassCastException. Each branch runs only after
 * the scope and index flags are computed and shouldExecute allows it.
 */
package app.error.retry

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp
import app.bonus.OrderDetailsCard
import app.content.news.NewsClickHandler
import app.layout.DividerComponent
import app.layout.OrderActionReference
import app.news.newsCard
import app.news2.News
import app.orders.Order
import app.orders.actions.OrderActions

class ListItemContent(
    private val items: List<*>,
    private val clickHandler: Any,
    private val variant: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The scope bits become 4 (changed) or 2 (same) only when the caller passed them as zero.
        // The index bits likewise become 32 or 16.
        var flags = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping is possible only when the masked flags equal 146: scope unchanged (2), index
        // unchanged (16), bit 0x80 set and bit 1 clear.
        if (composer.shouldExecute((flags and 0x93) != 146, flags and 1)) {
            when (variant) {
                0 -> {
                    // The element is cast but never used, and a non-Int element throws here.
                    items[index] as Int
                    composer.startReplaceableGroup(468274737)
                    Spacer(Modifier.width(16.dp), composer, 0)
                    // Column node holding the placeholder blocks of one card
                    val columnModifier = Modifier.width(264.dp)
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(columnModifier)
                    val factory = C0.g_2.a_2.b_5
                    // Emitting a node needs a matching applier. Otherwise invalidApplier is called
                    // before any node work.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // On first insertion a node is created from factory; on recomposition the
                    // existing node is reused. The Updater calls below must come after this step
                    // because they write to that current node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
                    Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
                    val setCompositeKeyHash = C0.g_2.a_2.j
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, not on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<Any?>(composer).set(materialized, C0.g_2.a_2.d_4)
                    // There are four SkeletonBox placeholders with gaps of 12, 8, 16 and 20dp, and
                    // the last gap falls after the final box, all inside the column.
                    SkeletonBox(null, null, 276.dp, SkeletonStyle.Card, composer, 3456, 3)
                    Spacer(Modifier.height(12.dp), composer, 0)
                    SkeletonBox(null, 129.dp, 20.dp, SkeletonStyle.Card, composer, 3504, 1)
                    Spacer(Modifier.height(8.dp), composer, 0)
                    SkeletonBox(null, 212.dp, 40.dp, SkeletonStyle.Card, composer, 3504, 1)
                    Spacer(Modifier.height(16.dp), composer, 0)
                    SkeletonBox(null, 64.dp, 0.dp, SkeletonStyle.Card, composer, 3120, 5)
                    Spacer(Modifier.height(20.dp), composer, 0)
                    composer.endNode()
                    composer.startReplaceableGroup(1539152454)
                    // trailing space after the last card
                    if (index == (clickHandler as List<*>).lastIndex) {
                        Spacer(Modifier.width(16.dp), composer, 0)
                    }
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                1 -> {
                    val item = items[index] as News
                    composer.startReplaceableGroup(-706510369)
                    val itemModifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 12.dp)
                        .padding(bottom = 8.dp)
                    composer.startReplaceableGroup(1224143400)
                    val handler = clickHandler as NewsClickHandler
                    // The callback is rebuilt only when the handler changes or nothing is
                    // remembered yet. This way newsCard receives the same instance across
                    // recompositions while the handler is unchanged.
                    val handlerChanged = composer.changed(handler)
                    var onNewsClick = composer.rememberedValue()
                    if (handlerChanged || onNewsClick == Composer.Empty) {
                        onNewsClick = NewsClickReference(1, handler)
                        composer.updateRememberedValue(onNewsClick)
                    }
                    val onClick = onNewsClick as (News) -> Unit
                    composer.endReplaceableGroup()
                    newsCard(item, itemModifier, false, onClick, null, composer, 8, 20)
                    composer.endReplaceableGroup()
                }
                else -> {
                    val order = items[index] as Order
                    composer.startReplaceableGroup(1508694782)
                    // Unlike the remembered news callback, a new OrderActionReference is built on
                    // every recomposition.
                    OrderDetailsCard(order, OrderActionReference(1, clickHandler as OrderActions), null, composer, 8)
                    // A full-width 1dp line, inset 16dp horizontally and 12dp vertically, follows
                    // each order card.
                    DividerComponent(
                        Modifier
                            .padding(horizontal = 16.dp)
                            .padding(vertical = 12.dp)
                            .fillMaxWidth()
                            .height(1.dp),
                        0.dp,
                        Color(0UL),
                        composer,
                        6,
                        6
                    )
                    composer.endReplaceableGroup()
                }
            }
        } else {
            // This is reached when shouldExecute declines, and it leaves the previously composed
            // content in place.
            composer.skipToGroupEnd()
        }
    }
}
