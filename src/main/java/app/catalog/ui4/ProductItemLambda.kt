/*
 * Stores the arguments of one PurchaseCard call so the card can be called again as a (Composer,
 * Int) block. invoke forwards the stored values together with the composer it receives.
 */
package app.catalog.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.catalog.extra.Extra
import app.catalog.util.updateChangedFlags
import catalog2.Nameplate

// Re-invokes the purchase card with the recorded arguments on recomposition
class ProductItemLambda(
    val title: String,
    val productId: String,
    val checked: Boolean,
    val items: List<Nameplate>,
    val modifier: Modifier,
    val enabled: Boolean,
    val nullable: Boolean?,
    val selected: Boolean,
    val expanded: Boolean,
    val onClick: () -> Unit,
    animationSpec: Extra,
    val transition: SharedTransitionScope,
    val spec: AnimatedVisibilityScope,
    val updatedChangedFlags: Int,
    val updatedChangedFlags2: Int,
    val defaultsInvalid: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored. The first flag word is rebuilt from the stored one
     * with its lowest bit set, both words go through updateChangedFlags, and defaultsInvalid
     * passes on unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        PurchaseCard(
            title,
            productId,
            checked,
            items,
            enabled,
            nullable,
            selected,
            expanded,
            onClick,
            transition,
            spec,
            composer,
            updateChangedFlags(updatedChangedFlags or 1),
            updateChangedFlags(updatedChangedFlags2),
            defaultsInvalid
        )
    }

}
