/*
 * Closed set of delivery kinds an order can have, so a when over it needs no else branch.
 */
package app.orders

public sealed interface OrderDelivery {
  public data class Express(val deliveryAddress: String) : OrderDelivery

  public data class Courier(val deliveryAddress: String) : OrderDelivery

  /**
   * Only kind holding shop name and store flag instead of a delivery address.
   */
  public data class SelfDelivery(
    val shopName: String,
    val shopAddress: String,
    val isStore: Boolean
  ) : OrderDelivery
}
