package app.internal

import app.graphics2.OverscrollEffect
import app.graphics2.OverscrollFactory
import app.graphics2.OverscrollState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class OverscrollEffectFactory(
    val overscrollState: OverscrollState,
) : OverscrollFactory {
    /**
     * Size, direction and density are ignored. Every effect is a no-op bound to the same state.
     */
    override fun createEffect(
        size: Long,
        layoutDirection: LayoutDirection,
        density: Density,
    ): OverscrollEffect = OverscrollEffect.OverscrollNoOp(overscrollState)
}
