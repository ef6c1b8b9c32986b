/*
 * Turns an order details response into the OrderDetails domain model in one pass. The payment
 * block is read first. Its status gives a PaymentStatus, its type picks the OrderItemStatus
 * variant, and both feed PaymentDetails along with the pay-now check. The same PaymentStatus is
 * also set on the order itself. Products, gifts, receiver and receipt are then copied across:
 * absent numbers become zero, absent flags become false and absent lists become empty. Every Money
 * is built from a whole integer with decimal 0.
 */
package app.orders.mapping

import catalog2.BonusAmount
import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.Phone
import catalog2.ProductId
import app.format.parseTimestampInZone
import app.orders.DetailedOrderGift
import app.orders.Discount
import app.orders.OrderBrand
import app.orders.OrderColor
import app.orders.OrderDetails
import app.orders.OrderDetailsProduct
import app.orders.OrderItemStatus
import app.orders.OrderId
import app.orders.OrderReceipt
import app.orders.OrderVolume
import app.orders.PaymentDetails
import app.orders.PaymentStatus
import app.orders.toDelivery
import app.ui.utils.orFalse
import app.ui.utils.orZero
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.toDomain
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.toOrderStatus

/**
 * Payment types that permit paying. They match the explicit branches of the type mapping below,
 * except 1, so a Pending type never offers payment. For example, type 2 with status 1, a time
 * limit and a debit transaction gives isPossiblePay true, while type 1 with the same values gives
 * false.
 */
private val allowedStatusIds = listOf(2, 3, 5, 15, 16, 18, 21)
/**
 * Checked against the payment status, not the type. Status 1 (AwaitingPayment) and status 3
 * (NotPayed) can still be paid, while 2 (Payed) and every other status cannot.
 */
private val debitPaymentIds = listOf(1, 3)

@Suppress("LongMethod")
fun OrderDetailsResponse.toOrder(): OrderDetails {
    // Status 1 gives AwaitingPayment and 2 gives Payed. A missing payment or any other id, including
    // 3, gives NotPayed. The result goes into the item status and also onto the order.
    val paymentStatus =  when (this.payment?.status) {
        1 -> PaymentStatus.AwaitingPayment
        2 -> PaymentStatus.Payed
        else -> PaymentStatus.NotPayed
    }

    // Paying is offered only when all hold: a time limit exists, the status is 1 or 3, the type is
    // in allowedStatusIds, and the transaction type is "debit" or absent. Any other method blocks it.
    val isPossiblePay:Boolean = this.payment?.timeLimit != null
            && this.payment.status in debitPaymentIds
            && this.payment.type in allowedStatusIds
            && (this.payment.transactionType == "debit" || this.payment.transactionType == null)

    // A missing payment and any type outside the listed ids both land on Returned. Each variant
    // wraps the same paymentStatus. timeToPay is null without a time limit and is parsed with the
    // flag true, while the order date uses false.
    val payment = PaymentDetails(
        payment = when (this.payment?.type) {
            1 -> OrderItemStatus.Pending(paymentStatus)
            2 -> OrderItemStatus.Found(paymentStatus)
            3 -> OrderItemStatus.NotFound(paymentStatus)
            5 -> OrderItemStatus.Delivered(paymentStatus)
            15 -> OrderItemStatus.Unknown(paymentStatus)
            16 -> OrderItemStatus.Cancelled(paymentStatus)
            18 -> OrderItemStatus.Unavailable(paymentStatus)
            21 -> OrderItemStatus.Reserved(paymentStatus)
            else -> OrderItemStatus.Returned(paymentStatus)
        },
        isPossiblePay  = isPossiblePay,
        timeToPay = this.payment?.timeLimit?.parseTimestampInZone(true),
    )

    // toDelivery runs twice, once to help derive the status and once for the delivery field. The
    // recipient name prefers fullName, then name, then an empty string, and removePrefix drops a
    // single leading 7 from the phone. In the receipt, totalAmount prefers price, then cost, then
    // 0, while finalPrice uses cost alone: with price 1200 and cost 1000, the total is 1200 and
    // the final price is 1000. A bonus spent or accrued of 0 becomes null rather than a zero
    // amount.
    return OrderDetails(
        orderId = OrderId(this.orderId),
        orderDate = this.date.parseTimestampInZone(false),
        status = this.status.toOrderStatus(
            deliveryDate = this.deliveryDate,
            storageDate = this.storageDate,
            realDeliveryDate = this.realDeliveryDate,
            orderDelivery = this.delivery?.toDelivery()
        ),
        delivery = this.delivery?.toDelivery(),
        products = this.products.orEmpty().map {
            // Quantity is always 1 per entry. The price paid falls back to the full price, so no
            // reduction shows when cost is absent. A color is built only when both the gluing value
            // and its color image exist.
            OrderDetailsProduct(
                id = it.productId?.let { id -> ProductId(id) },
                offerId = it.offerId?.let { id -> OfferId(id) },
                image = it.mainImage,
                name = it.name,
                code = it.code,
                vendorCode = it.vendorCode,
                price = Money(amount = MoneyAmount(integer = it.cost ?: it.price, decimal = 0)),
                priceWithoutDiscount = Money(amount = MoneyAmount(integer = it.price, decimal = 0)),
                isFavorite = it.isFavorite == true,
                color = it.gluing?.value?.let { value ->
                    it.gluing.color?.let { colorUrl ->
                       OrderColor(colorUrl = colorUrl, value = value)
                    }
                },
                // Without a color image the value is the product volume
                volume = if (it.gluing?.value != null
                    && it.gluing.color == null) OrderVolume(value = it.gluing.value)else null,
                brand = it.brand?.let { brand->
                    OrderBrand(
                        id = brand.id,
                        code = brand.code,
                        name = brand.name,
                    )
                },
                amount = 1,
                category = it.category?.let { category->
                    Category(
                        categoryId = CategoryId(category.id),
                        categoryCode = CategoryCode(category.code),
                        name = category.name,
                        image = null,
                        subcategories = emptyList(),
                        level = 0,
                    )
                },
                isFound = it.isFound.orFalse()
            )
        },
        gifts = this.gifts.orEmpty().map {
            // Gifts keep only the image, name, info and found flag, and the flag defaults to false
            // when absent.
            DetailedOrderGift(
                image = it.mainImage,
                name = it.name,
                info = it.info,
                isFound = it.isFound.orFalse()
            )
        },
        recipientName = this.receiver?.fullName ?: this.receiver?.name.orEmpty(),
        recipientPhone = Phone(this.receiver?.phone?.removePrefix("7").orEmpty()),
        paymentDetails = payment,
        receipt = OrderReceipt(
            totalAmount = Money(amount = MoneyAmount(integer = (this.price ?: this.cost)
                ?: 0, decimal = 0),),
            payedByBonuses = this.spendBonusRate?.takeIf{it != 0}?.let{BonusAmount(it) },
            discounts = this.discounts.orEmpty().map {
                // A discount without a name gets an empty string, and one without a sum gets a
                // zero amount.
                Discount(
                    name = it.name.orEmpty(),
                    amount = Money(
                        amount = MoneyAmount(
                            integer = it.sum.orZero(), decimal = 0
                        )
                    )
                )
            },
            deliveryAmount = Money(amount = MoneyAmount(integer = this.delivery?.price.orZero(), decimal = 0)),
            finalPrice = Money(MoneyAmount(integer = this.cost.orZero(), decimal = 0)),
            bonusesAccrued = this.reverseBonusRate?.takeIf { it != 0 }?.let{BonusAmount(it)}
        ),

        paymentStatus = paymentStatus,

        offlinePurchaseStore = this.offlineOrderStore?.toDomain()
    )
}
