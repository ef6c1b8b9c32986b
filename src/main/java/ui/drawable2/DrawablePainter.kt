/*
 * Draws an Android Drawable through the painting system and ties the drawable's lifecycle to
 * composition. onRemembered attaches a DrawableCallback, shows the drawable and starts any
 * animation; onForgotten or onAbandoned undoes this in reverse order. The callback turns drawable
 * invalidations into changes of two state values, invalidateCount and intrinsicSize, which onDraw
 * and intrinsicSize() read, so those reads are refreshed when the drawable changes. Each onDraw
 * sets the drawable's bounds to the current draw area before drawing.
 */
package ui.drawable2

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import app.graphics2.ColorFilterHolder
import app.graphics2.nativeCanvas
import drawing.DrawingScope
import geometry.PackedSize
import layout.LayoutDirection
import painting.PainterResource
import sizing.SizeConverter
import kotlin.math.roundToInt

/**
 * A [PainterResource] which draws an Android [Drawable]. This mainly handles
 * the fact that Android [Drawable]s have mutable state.
 */
class DrawablePainter(
    val drawable: Drawable
) : PainterResource(), RememberObserver {

    /**
     * Its value means nothing; only changes matter, since onDraw reads it to subscribe to redraws.
     */
    internal val invalidateCount = mutableStateOf(0)
    /**
     * Starts from the drawable's size at construction; DrawableCallback rewrites it on each
     * invalidation.
     */
    internal val intrinsicSize = mutableStateOf(
        PackedSize(
            if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
                SizeConverter.packedSize(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                )
            } else {
                // Unspecified size
                9205357640488583168L
            },
        ),
    )

    /**
     * An abandoned observer gets the same cleanup as a forgotten one.
     */
    override fun onAbandoned() { onForgotten() }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 onto 0..255: alpha 0.5 gives 127.5, rounded to 128; out-of-range values are
        // clamped.
        drawable.setAlpha((alpha * 255).roundToInt().coerceIn(0, 255))
        return true
    }

    override fun onForgotten() {
        // Stops the animation first, then hides and detaches, so no further invalidations reach
        // this painter.
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.setCallback(null)
    }

    override fun onRemembered() {
        // Attaching the callback before setVisible(true, true) lets the restart's invalidations
        // reach the painter.
        drawable.setCallback(callback.value)
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    override fun applyColorFilter(colorFilterHolder: ColorFilterHolder?): Boolean {
        // A null holder clears any filter the drawable had.
        drawable.colorFilter = colorFilterHolder?.colorFilter
        return true
    }

    override fun applyLayoutDirection(
        layoutDirection: LayoutDirection,
    ) {
        // Maps the layout direction onto the View constants that Drawable expects.
        drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        )
    }

    override fun intrinsicSize(): Long = intrinsicSize.value.packedValue

    override fun onDraw(dep: DrawingScope) = with(dep) {
        val canvas = dep.drawContext().canvas()
        // Reading the invalidation count so that draw is invalidated when it changes
        @Suppress("UNUSED_VARIABLE") val count = invalidateCount.value

        // Bounds follow the draw area on each pass: a 100.4 by 50.6 area gives bounds from 0,0 to
        // 100,51.
        drawable.setBounds(
            0,
            0,
            PackedSize.width(size()).roundToInt(),
            PackedSize.height(size()).roundToInt(),
        )

        try {
            // Restoring in finally keeps canvas changes made by the drawable from leaking, even if
            // draw throws.
            canvas.save()
            drawable.draw(canvas.nativeCanvas())
        } finally {
            canvas.restore()
        }
    }

    /**
     * Lazy, so the callback is built on first remember and reused on later ones.
     */
    private val callback = lazy { DrawableCallback(this) }

    init {
        // Update the drawable's bounds if it has intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Gives the drawable a usable size before the first onDraw; drawables without an
            // intrinsic size keep their current bounds.
            drawable.setBounds(
                /* left = */ 0,
                /* top = */ 0,
                /* right = */ drawable.intrinsicWidth,
                /* bottom = */ drawable.intrinsicHeight,
            )
        }
    }
}
