package h0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

/** ClipKt. */
object f_2 {
    /** Modifier.clipToBounds() */
    @JvmStatic
    fun b(modifier: Modifier): Modifier = modifier.clipToBounds()
}
