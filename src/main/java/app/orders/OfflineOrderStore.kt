/*
 * Name and address of the store where an offline order was made.
 */
package app.orders

data class OfflineOrderStore(
    val name: String,
    val address: String,
)
