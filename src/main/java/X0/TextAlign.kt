package X0

/** TextAlign, under its own name in this package. */
typealias TextAlign = androidx.compose.ui.text.style.TextAlign
