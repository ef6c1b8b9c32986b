package app.ui

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes visibility and the current child state as flows. setResult and dismiss act on the
 * dialog.
 */
interface DialogControl<C : Any, T : Any> {
    fun isVisible():  StateFlow<kotlin.Boolean>

    fun getState():  StateFlow<u5.a_2<*, T>>

    fun setResult(value: C)

    fun dismiss()
}
