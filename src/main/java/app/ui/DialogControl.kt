package app.ui

import li.h0_2

/**
 * Exposes visibility and the current child state as flows. setResult and dismiss act on the
 * dialog.
 */
interface DialogControl<C : Any, T : Any> {
    fun isVisible():  h0_2<kotlin.Boolean>

    fun getState():  h0_2<u5.a_2<*, T>>

    fun setResult(value: C)

    fun dismiss()
}
