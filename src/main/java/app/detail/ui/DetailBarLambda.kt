/*
 * Wraps a DetailBarCallbacks in a two-argument composable body that draws DetailErrorState for it,
 * unless the Int flags mask to 2 under 0x0B while the composer is skipping.
 */
package app.detail.ui

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2

internal class DetailBarLambda(
    private val detailId: DetailBarCallbacks
) : Function2<Any, Any, Unit> {
    override fun invoke(composer: Any, orderId: Any) {
        val typedComposer = composer as Composer
        val _id = orderId as Int
        if ((_id and 0x0B) != 2 || !typedComposer.skipping) {
            DetailErrorState(component = detailId, modifier = null, composer = typedComposer, changed = 0)
        } else typedComposer.skipToGroupEnd()
    }
}
