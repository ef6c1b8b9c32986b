/*
 * Single-argument function whose behavior is picked by kind, with source and handler cast to what
 * that kind needs. Kinds 0 and 1 take an index and return a key from ProductKeyFunction or
 * ListingKeyFunction for that index and its list element. Kind 2 runs the dismiss action only
 * while the bottom sheet is hidden and returns Unit. Kind 4 registers handler on the application
 * context and returns an S_2 built from both. Kind 3 and any other kind read the element at the
 * index and return null.
 */
package app.catalog.ui

import android.content.Context
import androidx.compose.ui.platform.S_2
import androidx.compose.ui.platform.T_2
import app.listing.ListingKeyFunction
import app.ui.actions.DismissAction
import app.ui.sheet.BottomSheetState

class DispatchFunction(
    val source: Any,
    val kind: Int,
    val handler: Any
) : (Any?) -> Any? {

    override fun invoke(commands: Any?): Any? {
        return when (kind) {
            0 -> {
                val index = commands as Int
                (source as ProductKeyFunction).invoke(index, (handler as List<*>)[index])
            }

            1 -> {
                val index = commands as Int
                (source as ListingKeyFunction).invoke(index, (handler as List<*>)[index])
            }

            2 -> {
                if (!(source as BottomSheetState).isVisible) {
                    (handler as DismissAction).invoke()
                }

                Unit
            }

            3 -> {
                val index = commands as Int
                (handler as List<*>)[index]
                null
            }

            4 -> {
                val context = source as Context
                val callback = handler as T_2
                context.applicationContext.registerComponentCallbacks(callback)
                S_2(context, callback)
            }

            else -> {
                val index = commands as Int
                (handler as List<*>)[index]
                null
            }
        }
    }
}
