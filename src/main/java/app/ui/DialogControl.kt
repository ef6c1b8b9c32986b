/*
 * Defines what a dialog host reads and calls: visibility and the child slot as StateFlows, plus
 * result delivery and dismissal.
 */
package app.ui

import kotlinx.coroutines.flow.StateFlow
import com.arkivanov.decompose.router.slot.ChildSlot

interface DialogControl<C : Any, T : Any> {
    fun isVisible():  StateFlow<kotlin.Boolean>

    fun getState():  StateFlow<ChildSlot<*, T>>

    fun setResult(value: C)

    fun dismiss()
}
