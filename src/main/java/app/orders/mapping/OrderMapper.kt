package app.orders.mapping

import catalog2.BonusAmount
import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import app.domain.PhoneNumber
import catalog2.ProductId
import app.format.parseTimestampInZone
import app.orders.DetailedOrderGift
import app.orders.Discount
import app.orders.OrderBrand
import app.orders.OrderColor
import app.orders.OrderDetails
import app.orders.OrderDetailsProduct
import app.orders.OrderItemStatus
import app.orders.OrderNumber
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
 * Payment status ids that allow paying. Every id here also has its own branch in the status
 * mapping below.
 */
private val allowedStatusIds = listOf(2, 3, 5, 15, 16, 18, 21)
private val debitPaymentIds = listOf(1, 3)

@Suppress("LongMethod")
fun OrderDetailsResponse.toOrder(): OrderDetails {
    // Type 1 gives AwaitingPayment and 2 gives Payed. A missing payment or any other id, including
    // 3, gives NotPayed. The result goes into the item status and also onto the order.
    val paymentStatus =  when (this.payment?.paymentTypeId) {
        1 -> PaymentStatus.AwaitingPayment
        2 -> PaymentStatus.Payed
        else -> PaymentStatus.NotPayed
    }

    // Paying is offered only when all hold: a due date exists, payment type is 1 or 3, the status
    // id is in allowedStatusIds, and the method is "debit" or absent. Any other method blocks it.
    val isPossiblePay:Boolean = this.payment?.dueDate != null
            && this.payment.paymentTypeId in debitPaymentIds
            && this.payment.statusId in allowedStatusIds
            && (this.payment.paymentMethod == "debit" || this.payment.paymentMethod == null)

    // A null payment or any status id not listed becomes Returned.
    val payment = PaymentDetails(
        status = when (this.payment?.statusId) {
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
        datePayed = this.payment?.dueDate?.parseTimestampInZone(true),
    )

    // Only one leading "7" is removed from the phone, so "79991234567" becomes "9991234567". A
    // missing phone or receiver gives an empty string. Items price uses price, then cost, then 0.
    // Bonus amounts of 0 become null, not a zero amount.
    return OrderDetails(
        number = OrderNumber(this.orderId),
        date = this.date.parseTimestampInZone(false),
        status = this.status.toOrderStatus(
            storageDate = this.storageDate,
            endDate = this.realDeliveryDate,
            realDeliveryDate = this.realDeliveryDate,
            delivery = this.delivery?.toDelivery()
        ),
        delivery = this.delivery?.toDelivery(),
        products = this.products.orEmpty().map {
            // Quantity is always 1 per entry. priceOld falls back to price, so no reduction shows
            // when priceWithoutDiscount is absent. A color is built only when both value and
            // colorUrl exist.
            OrderDetailsProduct(
                id = it.id?.toLong()?.let { id -> ProductId(id) },
                offerId = it.offerId?.let { id -> OfferId(id) },
                imageUrl = it.image,
                name = it.name,
                code = it.code,
                vendorCode = it.vendorCode,
                price = Money(amount = MoneyAmount(it.price)),
                priceOld = Money(amount = MoneyAmount(it.priceWithoutDiscount ?: it.price)),
                isFavorite = it.isFavorite == true,
                color = it.color?.value?.let { value ->
                    it.color.colorUrl?.let { colorUrl ->
                       OrderColor(colorUrl = colorUrl, value = value)
                    }
                },
                // Without a color image the value is the product volume
                size = if (it.color?.value != null
                    && it.color.colorUrl == null) OrderVolume(volume = it.color.value)else null,
                brand = it.brand?.let { brand->
                    OrderBrand(
                        id = brand.id,
                        code = brand.code,
                        name = brand.name,
                    )
                },
                quantity = 1,
                category = it.category?.let { category->
                    Category(
                        id = CategoryId(category.id),
                        code = CategoryCode(category.code),
                        name = category.name,
                        slug = null,
                        subCategories = emptyList(),
                        level = 0,
                        parentId = null
                    )
                },
                isFound = it.isFound.orFalse()
            )
        },
        gifts = this.gifts.orEmpty().map {
            // The gift's info text is stored as its volume.
            DetailedOrderGift(
                imageUrl = it.image,
                name = it.name,
                volume = it.info,
                isFound = it.isFound.orFalse()
            )
        },
        recipient = this.receiver?.fullName ?: this.receiver?.name.orEmpty(),
        recipientPhone = PhoneNumber(this.receiver?.phone?.removePrefix("7").orEmpty()),
        payment = payment,
        receipt = OrderReceipt(
            itemsPrice = Money(amount = MoneyAmount(amount = (this.price ?: this.cost)
                ?: 0 ),),
            bonusUsed = this.spendBonusRate?.takeIf{it != 0}?.let{BonusAmount(it) },
            subtotal = this.discounts.orEmpty().map {
                // A missing name becomes an empty string and a missing amount becomes zero, so no
                // discount entry is dropped.
                Discount(
                    name = it.name.orEmpty(),
                    amount = Money(
                        amount = MoneyAmount(
                            it.amount.orZero()
                        )
                    )
                )
            },
            deliveryFee = Money(amount = MoneyAmount(this.delivery?.deliveryAmount.orZero())),
            total = Money(MoneyAmount(this.cost.orZero())),
            earnedBonuses = this.reverseBonusRate?.takeIf { it != 0 }?.let{BonusAmount(it)}
        ),

        paymentStatus = paymentStatus,

        storeInfo = this.offlineOrderStore?.toDomain()
    )
}
