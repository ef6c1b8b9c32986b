package app.ui.utils

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

/** The grid form of rememberHasKey: true when a visible item has [key], else [defaultValue] while none shows. */
@Composable
fun rememberHasKey(state: LazyGridState, key: String, defaultValue: Boolean): Boolean = remember(state, key, defaultValue) {
    derivedStateOf {
        val items = state.layoutInfo.visibleItemsInfo
        if (items.isEmpty()) defaultValue else items.any { it.key == key }
    }
}.value
