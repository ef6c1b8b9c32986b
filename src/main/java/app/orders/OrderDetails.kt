/*
 * Immutable snapshot of one order: status, delivery, products, gifts, recipient, payment and
 * receipt, with changed copies made through copy, as withUpdatedIsFavorite does.
 */
package app.orders

import catalog2.Phone
import kotlinx.datetime.LocalDateTime

public data class OrderDetails(
  val orderId: OrderId,
  val orderDate: LocalDateTime?,
  val status: OrderStatus,
  val delivery: OrderDelivery?,
  val products: List<OrderDetailsProduct>,
  val gifts: List<DetailedOrderGift>,
  val recipientName: String,
  val recipientPhone: Phone,
  val paymentDetails: PaymentDetails,
  val receipt: OrderReceipt,
  val paymentStatus: PaymentStatus,
  val offlinePurchaseStore: OfflineOrderStore?
)
