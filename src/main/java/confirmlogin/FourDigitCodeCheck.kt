/*
 * Predicate that is true only for strings of exactly four characters, digits or not.
 */
package confirmlogin

private object FourDigitCodeCheck : (String) -> Boolean {
    override fun invoke(code: String): Boolean {
        return code.length == 4
    }
}
