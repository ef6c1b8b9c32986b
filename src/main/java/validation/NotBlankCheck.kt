/*
 * Predicate that is true when the text contains any non-whitespace character.
 */
package validation

object NotBlankCheck : (String) -> Boolean {
    override fun invoke(p1: String) = p1.isNotBlank()
}
