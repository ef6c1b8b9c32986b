/*
 * Function object that returns its string argument unchanged, used as a joinToString transform.
 */
package errorparser

object IdentityStringSelector :(String) -> String {
    override fun invoke(it: String): String {
        return it
    }
}
