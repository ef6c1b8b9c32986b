package app.internal

import text.TextLayoutState

/**
 * Ignores the layout state. NO_OP is one shared instance for callers that need no handling.
 */
class NoOpPointerHandler : (TextLayoutState) -> Unit {
    override fun invoke(p1: TextLayoutState) {}

    companion object {
        val NO_OP = NoOpPointerHandler()
    }
}
