/*
 * Composable lambda that ignores its arguments other than the composer and calls
 * CursorHandles.cursorHandle with the held state, modifier and size.
 */
package app.internal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.Unit
import selection.ChangedFlags
import selection.HandlePositionProvider

class WrapperLambda(private val state: HandlePositionProvider, private val modifier: Modifier, private val size: Long, changed: Int): (Composer, Int) -> Unit {
    override fun invoke(c: Composer, i: Int) {
        CursorHandles.cursorHandle(state, modifier, size, c, ChangedFlags.update(1))
    }
}
