/*
 * Zero-argument callback that casts target to whatever type its kind needs. Kind 0 forwards a
 * search view event, kind 1 hands over an entry, kind 2 flips a Boolean state, and any other kind
 * computes a value from a FilterOption.
 */
package app.productsearch

import androidx.compose.runtime.MutableState
import app.search.ui.SearchResultComponent

class ActionCallback(private val kind: Int, private val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as SearchResultComponent).onViewEvent(BrandIdentifier.Search)
            1 -> {
                // A null target gives the entry the value 3; a non-null target that is not an Int
                // fails the cast.
                cloud.galvenor.mobile_sdk.utils.h_2.a.d(GalvenorEntry("key_sdk_version_code", target as Int? ?: 3))
                Unit
            }
            // The state is read and written in one step, so false becomes true and true becomes
            // false.
            2 -> { val s = target as MutableState<Boolean>; s.value = !s.value; Unit }
            // Target value: the settled one, else the closest anchor in the direction of the current offset
            else -> { val item = target as FilterOption
                val current = item.state.value
                if (current != null) current else {
                    val threshold = item.minimum.value
                    // A NaN minimum means no threshold applies, so the source value is returned as
                    // it is.
                    if (threshold.isNaN()) item.source.value else {
                        val currentValue = item.source.value
                        val policy = item.policy()
                        val d = policy.distance(currentValue)
                        when {
                            // A distance equal to the threshold, or a NaN distance, keeps the
                            // current value. A smaller distance asks the policy for the next value
                            // with true and a larger one with false; either way the current value
                            // is used when the policy returns null.
                            d == threshold || d.isNaN() -> currentValue
                            d < threshold -> policy.next(threshold, true) ?: currentValue
                            else -> policy.next(threshold, false) ?: currentValue
                        }
                    }
                } }
        }
    }
}
