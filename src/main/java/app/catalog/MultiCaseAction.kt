/*
 * Runs one of six one-argument branches picked by mode. Each branch casts holder and extras to
 * that mode's types.
 */
package app.catalog

import P.L3_2
import android.content.Context
import app.actions.CompletionAction
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

/**
 * One-argument action chosen by `mode`: item keys by index, a launched update of
 * the state with a float value, a completion check, or registration of component callbacks.
 */
class MultiCaseAction(private val holder: Any, private val mode: Int, private val extras: Any) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            val page = (value as Number).toInt()
            // An index outside extras throws before ItemKeySelector is reached.
            val item = (extras as List<*>)[page]
            (holder as ItemKeySelector).invoke(item)
        }
        // Modes 1 and 4 only index extras, which still throws on a bad index, and return null.
        1 -> {
            val page = (value as Number).toInt()
            (extras as List<*>)[page]
            null
        }
        2 -> {
            val offset = (value as Number).toFloat()
            val block = P.G_2(extras as L3_2, offset, null)
            // Mode 2 launches a P.G_2 block, built from extras and the float offset, on the
            // holder's CoroutineScope.
            ii.h_2.b(holder as CoroutineScope, null, null, block, 3)
            Unit
        }
        3 -> {
            // The CompletionAction runs only while the holder's d() returns false.
            if (!(holder as L3_2).d()) {
                (extras as CompletionAction).invoke()
            }
            Unit
        }
        4 -> {
            val page = (value as Number).toInt()
            (extras as List<*>)[page]
            null
        }
        else -> {
            // Every mode above 4 registers the callbacks on the application context. It then
            // returns a P_2 built from the context and the callbacks.
            val context = holder as Context
            val callbacks = extras as androidx.compose.ui.platform.Q_2
            context.getApplicationContext().registerComponentCallbacks(callbacks)
            androidx.compose.ui.platform.P_2(context, callbacks)
        }
    }
}
