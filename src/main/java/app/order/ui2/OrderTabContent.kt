/*
 * Builds composable item bodies for two unrelated lists, chosen by a private kind code that the
 * public constructors set. With order content it draws the second-tab order list through
 * OrderListScreens.OrderList. With delivery addresses it draws one clickable address row per
 * index.
 */
package app.order.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.banner2.ClickableText
import app.common.OrderAction
import app.common.OrderItemAction
import app.courier.address.CourierDeliveryAddressComponent
import app.dialog.DialogCallback
import app.orders.OrderContent
import app.orders.OrderListContent
import app.theme.AppTypography
import app.theme.LocalTypography
import order_placement.UserDeliveryAddress
import androidx.compose.runtime.C

/**
 * kind selects the branch in invoke, and content and component are stored untyped, so each branch
 * casts them back to the types its constructor accepted.
 */
class OrderTabContent private constructor(
    private val kind: Int,
    private val content: Any,
    private val component: Any
) : (Any?, Any?, Any?, Any?) -> Unit {

  constructor(orders: OrderContent, component: MainComponent2) : this(0, orders, component)

  constructor(addresses: List<UserDeliveryAddress>, component: CourierDeliveryAddressComponent) : this(1, addresses, component)

  override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
    when (kind) {
      0 -> {
        // The order branch reads only p0 and the composer, and the Boolean and Int arguments are
        // cast and then dropped.
        val orderContent = p0 as OrderListContent
        p1 as Boolean
        val composer = p2 as Composer
        (p3 as Number).toInt()
        val modifier = Modifier.fillMaxSize()
        val orders = (content as OrderContent).secondTabOrders
        val component = component as MainComponent2
        val onOrderClick = OrderAction(4, component)
        val onItemClick = OrderItemAction(3, component)
        OrderListScreens.OrderList(modifier, orderContent, orders, component, onOrderClick, onItemClick, composer, 576)
      }
      else -> {
        val itemScope = p0 as A.f_2
        val index = (p1 as Number).toInt()
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // If the caller left the first parameter's bits (mask 6) unset, they become 4 when
        // itemScope changed and 2 when it did not. For example, changed=0 with an unchanged scope
        // gives dirty=2.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
        // The index gets the same treatment in the 0x30 bits: 32 when it changed and 16 when it
        // did not, so changed=0 with both unchanged gives 18.
        if ((changed and 0x30) == 0) {
          dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The row is composed only when this call returns true. Otherwise the whole group is
        // skipped.
        if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
          @Suppress("UNCHECKED_CAST")
          val address = (content as List<UserDeliveryAddress>)[index]
          composer.startReplaceGroup(-1057089394)
          val text = address.address
          val typography = composer.consume(LocalTypography) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
          val style = typography.textStyles.body
          // The tapped address object itself, not only its text, goes into DialogCallback together
          // with the component.
          ClickableText(text, DialogCallback(component as CourierDeliveryAddressComponent, 2, address), null, null, false, null, style, false, null, composer, 0, 444)
          composer.endReplaceGroup()
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
