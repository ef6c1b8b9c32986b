package app.graphics2

import androidx.compose.ui.graphics.Color

/** A Compose colour, under the name the palette classes import. */
typealias ColorValue = Color
