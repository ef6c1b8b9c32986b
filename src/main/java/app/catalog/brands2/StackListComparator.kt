package app.catalog.brands2

/**
 * Callable like a function with the new and old stack lists.
 */
internal class StackListComparator {
    operator fun invoke(newStack: List<*>, oldStack: List<*>) {
        // Stack sizes are read but not used
        newStack.size
        oldStack.size
    }
}
