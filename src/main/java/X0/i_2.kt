package X0

import androidx.compose.ui.text.style.TextDecoration

/** TextDecoration.Companion's values (the instance's mask field takes the name a). */
object i_2 {
    @JvmField val b: TextDecoration = TextDecoration.None
    @JvmField val c: TextDecoration = TextDecoration.Underline
    @JvmField val d: TextDecoration = TextDecoration.LineThrough
}
