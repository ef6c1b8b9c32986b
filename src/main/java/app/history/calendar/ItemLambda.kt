package app.history.calendar

import androidx.compose.ui.platform.T0_2
import androidx.compose.ui.platform.X_2
import callbacks.ViewLambda
import input.InputSessionOwner
import kotlin.jvm.internal.Lambda

// Shared one-argument lambda: kind 0 maps a list index to its content type,
// any other kind builds a T0_2 from the captured session owner and view.
class ItemLambda(val captured: Any?, val kind: Int, val argument: Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            // Kind 0 needs argument to be a List and captured a NullKeyFunction. An index outside
            // the list throws.
            0 -> {
                val index = (p as Number).toInt()
                val item = (argument as List<*>)[index]
                return (captured as NullKeyFunction).invoke(item)
            }
            else -> {
                // Any other kind needs argument to be an X_2 and captured an InputSessionOwner, or
                // the casts throw.
                val view = argument as X_2
                val callback = ViewLambda(4, view)
                val owner = captured as InputSessionOwner
                return T0_2(owner, callback)
            }
        }
    }
}
