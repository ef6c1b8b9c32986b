/*
 * Draws one item of a lazy row, choosing the layout by kind. Kind 0 shows the category at index as
 * a chip whose click replaces the view model's categories. Every other kind shows the search query
 * at index as a row with a leading icon, the query text and a trailing icon button. Both branches
 * first merge the caller's changed flags with the composer's own check of scope and index, then
 * either emit content or skip the group. items must hold CategoryInfo for kind 0 and String
 * otherwise, and listener must match, or the casts throw.
 */
package app.product

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.catalog.QueryIconAction
import app.productsearch.CategoryChip
import app.search.QueryClickAction
import app.search.QueryListener
import app.search.QueryText
import app.theme.LocalCustomColors
import app.toolbar.AppIconButton
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import shop.model.CategoryInfo

class ProductRowItem(
    val items: List<*>,
    val listener: Any?,
    val kind: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                var dirty = changed
                // Bits 6 carry the scope's state; when the caller left them at 0, the composer
                // compares scope itself and sets 4 if it changed or 2 if not. Bits 0x30 do the
                // same for index with 32 and 16.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Content runs unless the masked flags equal 146; for example, changed 0 with both
                // checks unchanged gives dirty 18, and 18 and 0x93 is 18, so the chip is composed.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val category = items[index] as CategoryInfo
                    // Each branch has its own replace-group key, so the slot table never mixes a
                    // chip's content with a query row's.
                    composer.startReplaceGroup(-1710106547)
                    // SwitchedInvoker kind 0 makes the click flatten this category and pass the
                    // result to setCategories.
                    CategoryChip(
                        category.title,
                        SwitchedInvoker(listener as ProductsViewModel, 0, category),
                        null,
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val query = items[index] as String
                    composer.startReplaceGroup(2053801957)
                    val verticalAlignment = Alignment.CenterVertically
                    val modifier = Modifier.padding(horizontal = 16.dp)
                    // Children start at the left and are centred vertically; the 16dp padding
                    // applies to both sides of the row.
                    val measurePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                    val compositeKeyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = C0.g_2.a_2.b_5
                    // startReusableNode, the create-or-reuse choice, the four Updater sets and
                    // endNode must stay paired in this order; a node is created only while
                    // inserting, and otherwise the existing one is reused and only changed values
                    // are pushed.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<Any?>(composer)
                    updater.set(measurePolicy, C0.g_2.a_2.g_4)
                    updater.set(localMap, C0.g_2.a_2.f_4)
                    updater.set(compositeKeyHash, C0.g_2.a_2.j)
                    updater.set(materialized, C0.g_2.a_2.d_4)
                    // Leading icon from a drawable resource, with no content description.
                    Icon(painterResource(2131231315, composer, 0), null, null, 0L, composer, 56, 12)
                    val queryListener = listener as QueryListener
                    val clickAction = QueryClickAction(queryListener, 2, query)
                    if (!(1.0f > 0.0)) {
                        throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill lets the query text take all the width left after the
                    // icon and the button, which pushes the button to the end of the row.
                    QueryText(0, 0, composer, with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }, query, clickAction)
                    // Throws when no LocalCustomColors value is provided above this point, so the
                    // row only works inside a theme that supplies it.
                    val colors = composer.consume(LocalCustomColors)
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val iconColors = colors.icon
                    val iconAction = QueryIconAction(queryListener, 3, query)
                    // Trailing button tinted with the theme's secondary icon color; its action
                    // carries the same listener and query as the text click.
                    AppIconButton(2131231290, null, iconColors.secondary, iconAction, null, composer, 24576, 2)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
