/*
 * Predicate true for any text of at least one character, whitespace included.
 */
package app.courier.address

object NonEmptyTextPredicate : (String) -> Boolean {

    override fun invoke(text: String): Boolean {
        return text.isNotEmpty()
    }
}
