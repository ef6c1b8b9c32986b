/*
 * If the flag is set, waits 400 ms and then clears it; otherwise returns at once.
 */
package app.cart

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ClearFlagAfterDelay(flag: androidx.compose.runtime.MutableState<kotlin.Boolean>) {
    if (flag.value) {
        delay(400L)
        flag.value = false
    }
}
