package app.layout

import androidx.compose.foundation.layout.ColumnScope

/** The receiver of a bottom sheet's content (app.ui showDialog): the sheet's column. */
typealias LayoutWeight = ColumnScope
