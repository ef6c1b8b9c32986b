/*
 * Turns a list index into one of two results, chosen by caseId. Case 0 returns the
 * SearchHistoryLabel key of the string at that position. Any other case still reads the element,
 * so a bad position throws, but returns null.
 */
package app.ui.widgets

import app.bonus.NullResultLambda

class ItemAccessor(
    private val function: Function<*>,
    private val items: List<*>,
    private val caseId: Int,
) : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? {
        when (caseId) {
            0 -> {
                val position = (index as Number).toInt()
                val item = items[position]
                return (function as SearchHistoryLabel).invoke(item as String)
            }
            else -> {
                val position = (index as Number).toInt()
                (items as ArrayList<*>)[position]
                function as NullResultLambda
                return null
            }
        }
    }
}
