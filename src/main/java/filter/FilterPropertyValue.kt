/*
 * Holds one filter property value with its code, name and product amount.
 */
package filter

data class FilterPropertyValue(
    val code: FilterPropertyValueCode,
    val name: String,
    val productAmount: Int,
)
