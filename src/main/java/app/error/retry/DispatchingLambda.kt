/*
 * Holds the arguments for one of two composable calls and replays that call when invoked with a
 * composer, so one class type serves both restart paths. The constructor chosen fixes kind, and
 * kind alone decides at invoke time which call runs and how payload is cast.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.banner2.ActionButtonsLayout
import catalog2.Product
import app.recompose.changedFlags
import app.runtime.ComposableLambda

class DispatchingLambda : Function2<Composer, Int, Unit> {

    val kind: Int

    val modifier: Modifier

    val payload: Any?

    val flags: Int

    constructor(
        flags: Int,
        modifier: Modifier,
        products: List<Product>,
    ) {
        kind = 0
        this.modifier = modifier
        payload = products
        this.flags = flags
    }

    constructor(
        modifier: Modifier,
        flags: Int,
        content: ComposableLambda,
        unused: Int,
    ) {
        kind = 1
        this.modifier = modifier
        this.flags = flags
        payload = content
    }

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Kind is only ever 0 or 1, set once by the constructor, so payload always holds the type
        // its branch casts to. The incoming changed argument is ignored.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                ProductListRows(
                    changedFlags(this.flags or 1),
                    composer,
                    this.modifier,
                    this.payload as List<Product>,
                )
                return
            }

            else -> {
                val restartFlags = changedFlags(3121)
                ActionButtonsLayout(
                    this.modifier,
                    this.flags,
                    this.payload as ComposableLambda,
                    composer,
                    restartFlags,
                )
                return
            }
        }
    }
}
