/*
 * Wraps graphicsLayer: a passes a configuration block through, and b takes explicit layer
 * properties plus a mask of omitted ones, which get graphicsLayer's usual defaults.
 */
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

/** GraphicsLayerModifierKt. */
object a_2 {
    /** Modifier.graphicsLayer(block) */
    @JvmStatic
    fun a(modifier: Modifier, block: GraphicsLayerScope.() -> Unit): Modifier = modifier.graphicsLayer(block)

    /**
     * Modifier.graphicsLayer(scaleX, scaleY, alpha, translationX, translationY, shadowElevation,
     * rotationZ, shape, clip) with defaults (bit n: parameter n of the real function was not passed).
     */
    @JvmStatic
    fun b(
        modifier: Modifier,
        scaleX: Float,
        scaleY: Float,
        alpha: Float,
        translationX: Float,
        translationY: Float,
        shadowElevation: Float,
        rotationZ: Float,
        shape: Shape?,
        clip: Boolean,
        defaults: Int
    ): Modifier {
        // given(n) is true when bit n of defaults is clear, meaning parameter n was passed; bits
        // 6, 7, 9 and 10 are never read.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // Example: defaults = 0b100 marks only alpha as omitted, so alpha becomes 1f and every
        // other value comes from the arguments; a null shape still falls back to RectangleShape
        // even when its bit is clear.
        return modifier.graphicsLayer(
            scaleX = if (given(0)) scaleX else 1f,
            scaleY = if (given(1)) scaleY else 1f,
            alpha = if (given(2)) alpha else 1f,
            translationX = if (given(3)) translationX else 0f,
            translationY = if (given(4)) translationY else 0f,
            shadowElevation = if (given(5)) shadowElevation else 0f,
            rotationZ = if (given(8)) rotationZ else 0f,
            shape = if (given(11) && shape != null) shape else RectangleShape,
            clip = if (given(12)) clip else false
        )
    }
}
