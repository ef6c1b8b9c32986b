package widget.layers

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * A [LayerDrawable] that stacks the given drawables.
 */
class StackedDrawable constructor(
    children: Array<Drawable>,
) : LayerDrawable(children)
