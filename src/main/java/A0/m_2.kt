/*
 * Publishes the seven ContentScale presets as static fields, so callers can read them by letter
 * without going through ContentScale.Companion.
 */
package A0

import androidx.compose.ui.layout.ContentScale

/** ContentScale. */
object m_2 {
    /** ContentScale.Companion's values, in the order the companion declares them. */
    object a_2 {
        /**
         * The letters follow declaration order, so a is Crop and g is FillBounds; reordering these
         * lines changes which scale each letter yields.
         */
        @JvmField val a: ContentScale = ContentScale.Crop
        @JvmField val b: ContentScale = ContentScale.Fit
        @JvmField val c: ContentScale = ContentScale.FillHeight
        @JvmField val d: ContentScale = ContentScale.FillWidth
        @JvmField val e: ContentScale = ContentScale.Inside
        @JvmField val f: ContentScale = ContentScale.None
        @JvmField val g: ContentScale = ContentScale.FillBounds
    }
}
