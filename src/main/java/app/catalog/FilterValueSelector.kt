/*
 * Serves as a one-argument mapping whose behaviour is chosen by kind. Kind 0 needs captured to be
 * a RealFilterMainComponent, and any other kind needs a ValueOption.
 */
package app.catalog

import app.ui.utils.LoadableState
import app.ui.utils.parseWrapper
import catalog2.ValueOption
import filter.FilterInfo

class FilterValueSelector(val kind: Int, val captured: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // kind 0 parses a price bound, any other kind hands back the captured value
        when (kind) {
            0 -> {
                val text = value as String
                // Empty text is parsed as "0"; a parsed value equal to the loaded maxPrice is
                // returned as null.
                val input = if (text.length <= 0) null else text
                val parsed = parseWrapper(input ?: "0")
                val state = (captured as RealFilterMainComponent).state
                val maxPrice = ((state?.source?.value as LoadableState<*>?)?.data as FilterInfo?)?.maxPrice
                return if (parsed != maxPrice) parsed else null
            }
            else -> {
                // The cast only checks that the input is a ValueOption; the captured option is
                // returned whatever the input was.
                value as ValueOption
                return captured as ValueOption
            }
        }
    }
}
