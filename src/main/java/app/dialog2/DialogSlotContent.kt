package app.dialog2

/** Builds a navigation-stack listener that reports `true` when the new stack is shorter than the old one. */
fun stackShrinkListener(onStackChanged: (Boolean) -> Unit): (List<*>, List<*>) -> Unit =
    { newStack, oldStack ->
        onStackChanged(newStack.size < oldStack.size)
    }
