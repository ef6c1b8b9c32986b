/*
 * Re-exports five Alignment.Companion values as static fields of a class that cannot be
 * instantiated.
 */
package app.alignment

import androidx.compose.ui.Alignment

/** Alignment.Companion's values under the names lowered layouts read them by. */
class Alignment2 private constructor() {
    companion object {
        @JvmField val start: Alignment.Horizontal = Alignment.Start
        @JvmField val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
        @JvmField val topStart: Alignment = Alignment.TopStart
        @JvmField val center: Alignment = Alignment.Center
        @JvmField val bottomEnd: Alignment = Alignment.BottomEnd
    }
}
