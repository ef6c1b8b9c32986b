/*
 * A no-argument function object whose action depends on arity. With 0, it passes capture1 as an
 * EventFilterState to the captured handler. With 1, it builds a BrandCode from the brand name of a
 * ProductDetails and passes that on. With any other value, it reads a string preference keyed by
 * capture, using capture1 as the default.
 */
package garmelix

import android.content.SharedPreferences
import catalog2.BrandCode
import app.events.grouping.EventFilterState
import prefs.ProductStatus as PreferencesHolder
import app.product3.ProductDetails
import java.io.Serializable

internal class ClickActionLambda(
    private val arity: Int,
    private val capture: Serializable,
    private val capture1: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return if (arity != 0) {
            if (arity != 1) {
                // This branch throws if PreferencesHolder.preferences is still null.
                val preferences: SharedPreferences = PreferencesHolder.preferences!!
                preferences.getString(capture as String, capture1 as String)
            } else {
                (capture as Function1<BrandCode, Unit>).invoke(BrandCode((capture1 as ProductDetails).brand.name))
                Unit
            }
        } else {
            (capture as (EventFilterState) -> Unit).invoke(capture1 as EventFilterState)
            Unit
        }
    }
}
