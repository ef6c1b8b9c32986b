package app.ui.insets

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/** Keeps the content clear of the system navigation bar at the bottom. */
fun Modifier.withBottomInsets(): Modifier = navigationBarsPadding()
