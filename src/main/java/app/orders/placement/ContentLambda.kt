package app.orders.placement

import androidx.compose.runtime.Composer
import composition.ComposableBlock
import host.ContentHost
import recomposition.ChangedFlags

/**
 * Composable lambda with two variants: kind 0 shows [PlacementContent] for the component,
 * any other kind renders the wrapped [ComposableBlock] through [ContentHost].
 */
class ContentLambda private constructor(private val kind: Int, private val content: Any) :
    Function2<Any?, Any?, Unit> {

    /** Renders [block] through [ContentHost.render]; [changed] is not used. */
    constructor(block: ComposableBlock, changed: Int) : this(1, block)

    /** Shows [PlacementContent] for [viewModel]. */
    constructor(viewModel: OrderPlacementComponent2) : this(0, viewModel)

    /**
     * Both branches cast p1 to Composer, so any other first argument throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val bits = (p2 as Number).toInt()
                // Skips when nothing changed and the composer allows skipping.
                if ((bits and 0b0001011) != 2 || !composer.skipping) {
                    PlacementContent(
                        model = this.content as OrderPlacementComponent2,
                        composer = composer,
                        changed = 0,
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                val composer = p1 as Composer
                // Unlike kind 0, this branch never skips. It renders on every call and always
                // passes updateChangedFlags(7), ignoring the constructor's changed argument.
                ContentHost.render(
                    content as ComposableBlock,
                    composer,
                    ChangedFlags.updateChangedFlags(7),
                )
            }
        }
    }
}
