package com.valnodor.mobileapp.features.order_placement

import app.auth.AuthRepository
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent.Child
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import com.valnodor.mobileapp.features.root.presentation.RootComponent
import drive.Drive
import kotlinx.coroutines.runBlocking
import order_placement.PaymentMethod
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From MainActivity: a signed-in customer places a cash order for pickup; the status screen's link
 * to the personal account (and its close) lead to My Orders in the Profile tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderStatusLinkTest {
    private val drive = Drive()

    @After
    fun stop() = drive.stop()

    @Test
    fun theStatusLinkOpensMyOrders() {
        val main = drive.toMain()
        val root = drive.activity.rootComponent
        // Signed in (the sign-in screens have their own tests), with a product in the cart.
        val owner = "+79990000021"
        runBlocking {
            val auth = GlobalContext.get().get<AuthRepository>()
            auth.requestConfirmationCode("79990000021", "captcha-token")
            auth.loginByConfirmationCode("79990000021", drive.server.state.codeFor(owner)!!, true)
        }
        drive.server.state.profile(owner).apply { firstName = "Анна"; lastName = "Иванова"; email = "anna@example.com" }
        drive.server.state.setItem(owner, drive.server.state.data.products.first { it.stock > 0 }.id, 1)
        main.selectTab(MainComponent.Tab.Bag)
        // The first tap shows the cart's total, the second goes on to checkout.
        drive.tap("Перейти к оформлению")
        if (root.childStack.value.active.instance !is RootComponent.Child.OrderPlacement) drive.tap("Перейти к оформлению")
        val placement = drive.await { (root.childStack.value.active.instance as? RootComponent.Child.OrderPlacement)?.component }
        fun active() = placement.childStack.value.active.instance

        drive.tap("Самовывоз")
        val map = drive.await { ((active() as? Child.SelfDelivery)?.component?.stack?.value?.active?.instance as? SelfDeliveryComponent.Child.Map)?.component }
        val point = drive.await { map.mapUpdates.value.data }.pickupPointContent.pickupPoints.first()
        map.selectPickupPoint(point)
        drive.await { drive.server.state.cart(owner).deliveryMethod?.takeIf { !map.isLoading.value } }
        map.onPickupClick(point)
        val recipient = drive.await { (active() as? Child.RecipientInfoEntry)?.component?.takeIf { it.emailField.text.value.isNotEmpty() } }
        recipient.submit()
        val payment = drive.await { (active() as? Child.PaymentMethod)?.component }
        payment.selectPaymentMethod(payment.paymentMethods.first { it is PaymentMethod.OnHandPayment })
        payment.onConfirmPaymentMethodClick()
        drive.tap("ОФОРМИТЬ ЗАКАЗ")
        val status = drive.await { (active() as? Child.OrderStatus)?.component }

        // The link at the end of the status text (to the personal account).
        status.onOpenDetails()
        drive.await(what = "My Orders") {
            ((main.childStack.value.active.instance as? MainComponent.Child.Profile)?.component?.childStack?.value?.active?.instance
                as? ProfileComponent.Child.MyOrders)
        }
    }
}
