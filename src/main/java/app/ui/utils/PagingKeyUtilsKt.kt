package app.ui.utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.foundation.lazy.LazyListState

/**
 * True when any visible item has this key. With no visible items yet, defaultValue is returned.
 * The derived state is rebuilt when the receiver, key or defaultValue changes.
 */
fun LazyListState.rememberHasKey(key: String, defaultValue: Boolean, composer: Composer, changed: Int): Boolean {
    val state = this
    composer.startReplaceableGroup(128847901)
    composer.startReplaceableGroup(-696798341)
    val invalid = (((changed and 14 xor 6) > 4 && composer.changed(state)) || (changed and 6) == 4) or
        composer.changed(key) or composer.changed(defaultValue)
    var value = composer.rememberedValue()
    if (invalid || value === Composer.Empty) {
        value = derivedStateOf {
            val items = state.layoutInfo.visibleItemsInfo
            if (!items.isEmpty()) {
                items.firstOrNull { it.key == key } != null
            } else {
                defaultValue
            }
        }
        composer.updateRememberedValue(value)
    }
    val hasKey = value as State<*>
    composer.endReplaceableGroup()
    val booleanValue = hasKey.value as Boolean
    composer.endReplaceableGroup()
    return booleanValue
}
