package app.utils

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/**
 * Keeps the content clear of the system bars and of the keyboard while it shows; the bars' insets
 * are consumed first, so the keyboard adds only what it covers beyond the navigation bar.
 */
fun Modifier.systemBarsWithImePadding(): Modifier = systemBarsPadding().imePadding()
