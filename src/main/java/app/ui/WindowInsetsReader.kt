package app.ui

import androidx.compose.runtime.D
import androidx.compose.runtime.L
import y.B0_2

// Reads the current window insets inside a replaceable composition group.
val WindowInsetsReader: (androidx.compose.runtime.h_2, Int) -> Any? = { composer, _ ->
    composer.L(848951622)
    val insets = B0_2.a_2.c(composer)
    composer.D()
    insets.e
}
