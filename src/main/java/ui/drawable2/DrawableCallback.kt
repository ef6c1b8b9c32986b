/*
 * Forwards a Drawable's redraw and scheduling requests to its DrawablePainter's state and to the
 * shared main-thread Handler.
 */
package ui.drawable2

import android.graphics.drawable.Drawable
import geometry.PackedSize
import sizing.SizeConverter

internal class DrawableCallback(
    private val painter: DrawablePainter,
) : Drawable.Callback {
    /**
     * Bumping the count invalidates the painter's onDraw, which reads it; the size is re-read
     * because the drawable may have changed it.
     */
    override fun invalidateDrawable(d: Drawable) {
        // Increment the invalidation count so that onDraw can observe it.
        painter.invalidateCount.value++
        // Update our intrinsic size from the painter's own drawable.
        painter.intrinsicSize.value =
            PackedSize(
                if (painter.drawable.intrinsicWidth >= 0 && painter.drawable.intrinsicHeight >= 0) {
                    // A 24 by 48 drawable packs width 24 and height 48; any negative dimension
                    // falls to the unspecified value.
                    SizeConverter.packedSize(
                        painter.drawable.intrinsicWidth,
                        painter.drawable.intrinsicHeight,
                    )
                } else {
                    // Unspecified size
                    9205357640488583168L
                },
            )
    }

    override fun scheduleDrawable(
        d: Drawable,
        what: Runnable,
        `when`: Long,
    ) {
        // The drawable's time is passed on as is, to run on the main thread.
        HandlerHolder.mainHandler.value.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(
        d: Drawable,
        what: Runnable,
    ) {
        // Removes every pending post of this runnable from the shared handler.
        HandlerHolder.mainHandler.value.removeCallbacks(what)
    }
}
