/*
 * Holds a street address with optional apartment, entrance, floor and intercom details.
 */
package app.orders2

data class ParsedAddress(
    val address: String,
    val apartment: String?,
    val entrance: String?,
    val floor: String?,
    val intercomCode: String?,
)
