/*
 * Composer callback that calls MessageComposables.renderBar again with the stored state, modifier
 * and weight.
 */
package app.message.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import runtime.updateChangedFlags

class CardWeightLambda(
    private val state: ScreenController,
    private val modifier: Modifier,
    private val weight: Float,
    changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // p2 is ignored; the flags always come from updateChangedFlags applied to the fixed value
        // 393.
        MessageComposables.renderBar(
            state, modifier, weight,
            p1, 393.updateChangedFlags()
        )
    }
}
