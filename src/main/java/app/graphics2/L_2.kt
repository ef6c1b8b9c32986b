package app.graphics2

import androidx.compose.ui.graphics.Brush

/** Compose's Brush, under the minified name the theme's gradients use. */
typealias L_2 = Brush
