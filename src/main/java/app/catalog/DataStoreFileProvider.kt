/*
 * Runs one of four no-argument actions chosen by variant: removing a boolean filter, locating a
 * preferences DataStore file, closing a shop dialog while resetting its text, or stepping an index
 * state. The values in first and second are cast to the types each branch expects.
 */
package app.catalog

import android.content.Context
import androidx.compose.runtime.MutableIntState
import cart.main.ShopActions
import app.cart.main.TextChangeHandler
import filter.StandardBooleanFilterProperty
import app.datastore.ContextDataStoreDelegate
import java.io.File

class DataStoreFileProvider(
    private val first: Any?,
    private val variant: Int,
    private val second: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val property = second as StandardBooleanFilterProperty
                (first as FilterPresenter).removeFilter(property)
                return Unit
            }

            1 -> {
                val context = first as Context
                val name = (second as ContextDataStoreDelegate).name
                // For a delegate named settings, this yields settings.preferences_pb inside the
                // datastore folder under the application's files directory.
                val fileName = name + ".preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/" + fileName)
            }

            2 -> {
                (first as ShopActions).dismissDialog()
                (second as TextChangeHandler).invoke("")
                return Unit
            }

            else -> {
                // Advances the index cyclically through the array.
                val index = first as MutableIntState
                // With three entries and index 2, the result is (2 + 1) % 3 = 0. An empty array
                // makes the modulo divide by zero and throw ArithmeticException.
                index.intValue = (index.intValue + 1) % (second as Array<*>).size
                return Unit
            }
        }
    }
}
