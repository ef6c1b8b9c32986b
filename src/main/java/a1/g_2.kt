package a1

import androidx.compose.ui.unit.Dp

/** Dp. */
typealias g_2 = Dp

/** the Dp's value */
val Dp.a: Float get() = value
