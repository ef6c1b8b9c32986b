/*
 * Runs cleanup when its effect is disposed. Kind 0 reports the float state, truncated by toInt, as
 * the selected page, so 2.7 gives page 2. Other kinds remove the string from the list.
 */
package productdetail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class RememberedStateObserver(
    private val target: Any,
    private val kind: Int,
    private val valueSource: Any
) : DisposableEffectResult {

    override fun dispose() {
        if (kind != 0) {
            @Suppress("UNCHECKED_CAST")
            (target as MutableList<String>).remove(valueSource as String)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val index = (valueSource as MutableState<Float>).value.toInt()
        (target as ProductDetailsController).onPageSelected(index)
    }
}
