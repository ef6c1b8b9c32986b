/*
 * Stores each new `TextLayoutState` in the holder's state, then forwards it to `onChanged`; either
 * may be null.
 */
package app.internal

import textlayout.TextLayoutState

internal class StateUpdateListener (
    private val stateHolder: LayoutStateHolder?,
    private val onChanged: ((TextLayoutState) -> Unit)?
) : (TextLayoutState) -> Unit{
    override fun invoke(state: TextLayoutState) {
         stateHolder?.state?.value = state
         onChanged?.invoke(state)
    }
 }
