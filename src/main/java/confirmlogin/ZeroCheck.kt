package confirmlogin

/**
 * Predicate that is true only when the given Int equals zero.
 */
private object ZeroCheck : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value == 0
    }
}
