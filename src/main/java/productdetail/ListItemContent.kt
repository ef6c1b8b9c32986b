/*
 * A lazy-list item body that renders either one clickable product image or one list-section entry,
 * chosen by kind, from the element at the given index. It first works out which of its inputs
 * changed, then either emits the content or skips the whole group. For kind 0 it builds a box
 * layout node by hand and places the image inside it. For any other kind it puts a spacer before
 * the entry and adds a trailing one only after the last entry. What target must be depends on
 * kind.
 */
package productdetail

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp
import gallery.ImageClickAction
import imageloading.ProductLabel
import labels.ItemLabels
import layout.BoxPolicies
import layouts.Spacers
import sections.ListSection
import sectionsui.ListSectionViews

class ListItemContent(
    private val items: List<*>,
    private val target: Any?,
    private val kind: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        LazyColumn: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Flags the caller left unset are filled in from composer.changed: 4 or 2 for the item
        // scope, and 32 or 16 for the index, depending on whether each changed.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(LazyColumn)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Content is emitted unless the flags report the tracked inputs unchanged with no forced
        // recompose; in that case the whole group is skipped.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            when (kind) {
                0 -> {
                    // For kind 0, items holds image strings and target must be the controller that
                    // receives the click.
                    val image = items[index] as String
                    composer.startReplaceGroup(-1198335212)
                    val fillModifier = Modifier.fillMaxWidth()
                    // Box layout node that centers the clickable image
                    val measurePolicy = BoxPolicies.measurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val boxModifier = materializeModifier(composer, fillModifier)
                    // Fails early unless the composer is attached to a node applier, before any
                    // node is created.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A node is created on first composition; on recomposition the existing node
                    // is reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(C0.g_2.a_2.b_5)
                    } else {
                        composer.useNode()
                    }
                    Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
                    Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
                    // The compound key hash is applied only on insert or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, C0.g_2.a_2.j)
                    }
                    Updater<Any?>(composer).set(boxModifier, C0.g_2.a_2.d_4)
                    // The image fills the width and is centred in the box. A click hands this
                    // image string to the controller through ImageClickAction.
                    ProductLabel(
                        image,
                        null,
                        with(BoxScopeInstance) { fillModifier.align(Alignment.Center) }
                            .clickable(onClick = ImageClickAction(target as ProductDetailsController, 1, image)),
                        ItemLabels.Default,
                        null,
                        composer,
                        1572912,
                        952
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                }

                else -> {
                    // For other kinds, items holds list-section entries and target must be a list
                    // used only for its last index; with 3 entries, only index 2 gets the trailing
                    // spacer.
                    val entry = items[index] as ListSection.Entry
                    composer.startReplaceGroup(-666348664)
                    val spacing = 16.dp
                    Spacers.spacer(composer, Modifier.height(spacing))
                    ListSectionViews.EntryView(entry, composer, 0)
                    // The inner group keeps the conditional trailing spacer from shifting later
                    // slots when it appears or disappears.
                    composer.startReplaceGroup(1363981179)
                    // Extra spacing after the last entry
                    if ((target as List<*>).lastIndex == index) {
                        Spacers.spacer(composer, Modifier.height(spacing))
                    }
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
