package app.courier.address

/**
 * Ignores the given text and always returns null, for any input.
 */
object NullResultLambda : (String) -> Nothing? {

    override fun invoke(text: String): Nothing? {
        return null
    }
}
