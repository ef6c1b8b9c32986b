package X0

import androidx.compose.ui.text.style.TextAlign

/** TextAlign(value): Left 1, Right 2, Center 3, Justify 4, Start 5, End 6 (the order of values()). */
fun h_2(value: Int): TextAlign = TextAlign.values()[value - 1]
