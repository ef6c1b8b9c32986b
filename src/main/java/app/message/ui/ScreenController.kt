package app.message.ui

import state.MutableState

interface ScreenController {
    fun refresh()
    /**
     * Star projection: callers can read the state but cannot set a typed value.
     */
    fun getEvents(): MutableState<*>
    fun dismiss()
}
