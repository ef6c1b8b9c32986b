/*
 * Turns a stored target into a one-argument lambda whose behavior depends on kind. Kind 0 gates
 * sheet-state changes. Every other kind looks up payload[idx] and calls target with the index and
 * that element.
 */
package app.ui

import P.M3_2
import androidx.compose.runtime.k0_2

class IndexedLambda(
    private val target: Any,
    private val kind: Int,
    private val payload: Any,
) : (Any?) -> Any? {

    override fun invoke(idx: Any?): Any? = when (kind) {
        0 -> {
            val value = idx as M3_2
            val state = payload as k0_2<*>
            // Hiding is only allowed while the dismiss flag is set.
            var allowed = true
            // Returns true for every value except Hidden while the flag is false. Hidden with the
            // flag true also dismisses the dialog.
            if (value == M3_2.Hidden && state.value as Boolean) {
                (target as DialogControl<*, *>).dismiss()
            } else if (value == M3_2.Hidden && !(state.value as Boolean)) {
                allowed = false
            }
            allowed
        }
        1 -> {
            // Kind 1 needs an ArrayList. An index outside the list throws
            // IndexOutOfBoundsException, for example idx 3 on a three-element list.
            val i = (idx as Number).toInt()
            val any = (payload as ArrayList<*>)[i]
            (target as (Int, Any?) -> Any?)(i, any)
        }
        2 -> {
            val i = (idx as Number).toInt()
            val any = (payload as List<*>)[i]
            (target as (Int, Any?) -> Any?)(i, any)
        }
        else -> {
            val i = (idx as Number).toInt()
            val any = (payload as List<*>)[i]
            (target as (Int, Any?) -> Any?)(i, any)
        }
    }
}
