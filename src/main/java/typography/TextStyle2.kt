package typography

import androidx.compose.ui.text.TextStyle

/** The theme's text style type, under the name the typography classes import. */
typealias TextStyle2 = TextStyle
