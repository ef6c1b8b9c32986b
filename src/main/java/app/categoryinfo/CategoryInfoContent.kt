/*
 * Draws one advertised product card in a slot. The values captured at construction stay fixed,
 * while each invocation reads the two states afresh, adds padding and a background to the slot
 * modifier, wraps the screen component in three click forwarders and hands everything to
 * ProductCard with the shared-transition and visibility scopes. Composition work is skipped when
 * the modifier is known to be unchanged.
 */
package app.categoryinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import animation.AnimatedVisibilityScope
import animation.SharedTransitionScope
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import app.graphics2.BackgroundShapes
import app.graphics2.ComposeColor
import app.catalog.ui4.ProductCard

/**
 * Composable content for one product card; receives the modifier of its slot.
 */
internal class CategoryInfoAdContent : Function3<Modifier, Composer, Int, Unit> {
    private val `$adProduct`: Product
    private val `$component`: CategoryScreen
    private val `$index`: Int
    private val `$sharedTransitionScope`: SharedTransitionScope
    private val `$visibilityScope`: AnimatedVisibilityScope
    /**
     * Both states are read on every invocation, not at construction, so the card gets their
     * current values.
     */
    private val `$offerIdState`: MutableState<OfferId?>
    private val `$listState`: MutableState<List<*>>

    constructor(
        componentimpl: CategoryScreen,
        i: Int,
        product: Product,
        sharedtransitionscope: SharedTransitionScope,
        animatedvisibilityscope: AnimatedVisibilityScope,
        offeridstate: MutableState<OfferId?>,
        liststate: MutableState<List<*>>
    ) : super() {
        this.`$component` = componentimpl
        this.`$index` = i
        this.`$adProduct` = product
        this.`$sharedTransitionScope` = sharedtransitionscope
        this.`$visibilityScope` = animatedvisibilityscope
        this.`$offerIdState` = offeridstate
        this.`$listState` = liststate
    }

    override operator fun invoke(modifier: Modifier, composer: Composer, i: Int): Unit {
        // When the caller passed no change bits for the modifier, the composer is asked: 4 marks
        // the modifier changed and 2 marks it unchanged.
        val dirty = if ((i and 0xe) == 0) i or (if (composer.changed(modifier)) 4 else 2) else i
        // The body is skipped only if the masked bits match the unchanged pattern and the composer
        // allows skipping; otherwise the card is rebuilt.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val cardModifier = modifier
                .padding(bottom = 32.dp)
                .background(ComposeColor.background, BackgroundShapes.shapes)
            val offerId = `$offerIdState`.value
            val list = `$listState`.value
            // New forwarder objects are created on every invocation.
            val onProductClick = ProductClickForwarder(`$component`)
            val onFavoriteClick = FavoriteClickForwarder(`$component`)
            val onCartClick = ClickForwarder(0, `$component`)
            // The position is the index as text, so index 3 gives PositionData with "3".
            val position = PositionData(`$index`.toString())
            ProductCard(
                cardModifier,
                `$adProduct`,
                null,
                null,
                position,
                offerId,
                list,
                false,
                onFavoriteClick,
                onProductClick,
                onCartClick,
                `$sharedTransitionScope`,
                `$visibilityScope`,
                composer,
                2100608,
                512,
                128
            )
        }
    }
}
