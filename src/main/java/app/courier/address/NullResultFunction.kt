package app.courier.address

/**
 * Function on a String that ignores its argument and always returns null.
 */
object NullResultFunction : Function1<String, Nothing?> {
    override fun invoke(error: String): Nothing? {
        return null
    }
}
