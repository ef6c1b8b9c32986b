/*
 * Holds mutable text layout inputs; each lateinit field throws if read before it is assigned.
 */
package app.internal

import font.FontSource
import textlayout.TextStyle2
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class DragState {
    var timestamp: Long = 0L
    lateinit var handler: FontSource.Loader
    lateinit var anchor: LayoutDirection
    lateinit var transition: Density
    lateinit var config: TextStyle2
    lateinit var payload: Any
}
