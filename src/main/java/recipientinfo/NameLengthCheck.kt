/*
 * True only for 2 to 30 characters inclusive, so "Al" passes and "A" fails.
 */
package recipientinfo

object NameLengthCheck : (String) -> Boolean {
    override fun invoke(name: String): Boolean = name.length in 2..30
}
