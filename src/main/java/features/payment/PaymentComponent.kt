/*
 * Drives one payment step. It logs analytics on creation and on pay, and opens external links
 * through errorHandler. Every exit hands PaymentCompleted, with the order id and the justCreated
 * flag, to onOutput. For one payment type it also subscribes lifecycle callbacks that call
 * onContinue whenever the screen resumes again after its first resume.
 */
package features.payment

import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentType

import app.orders.OrderId

import com.arkivanov.decompose.ComponentContext

import app.external.ExternalAppService
import app.errors.ErrorHandler
import app.errors.safeRun
import order_placement.analytics.AnalyticsEvents
import veltanix.TrackingCallback

public class PaymentComponent(
	componentContext: ComponentContext,
	val orderId: OrderId,
	private val orderPaymentLinkDetails: OrderPaymentLinkDetails,
	private val justCreated: Boolean,
	private val onOutput: (PaymentCallbacks.PaymentOutput) -> Unit,
	private val analyticsService: TrackingCallback,
	private val externalAppService: ExternalAppService,
	private val errorHandler: ErrorHandler,
) : ComponentContext by componentContext, PaymentCallbacks {
	/**
	 * Read and set only by PaymentLifecycleCallbacks; it is false until the first resume, so only
	 * later resumes end the flow.
	 */
	var isResumed = false
	
	override val paymentLinkDetails: OrderPaymentLinkDetails
		get() = orderPaymentLinkDetails
	
	init {
		analyticsService.handleEvent(AnalyticsEvents.onlinePaymentStartEvent)
		// Payment types other than this one never get the resume hook, so leaving and returning to
		// the screen does not finish their flow.
		if (orderPaymentLinkDetails.type === PaymentType.Tinkoff) {
			this.lifecycle.subscribe(PaymentLifecycleCallbacks(this))
		}
	}
	
	override fun onPayClick() {
		analyticsService.handleEvent(AnalyticsEvents.onlinePaymentSuccessEvent)
		onOutput(
			PaymentCallbacks.PaymentOutput.PaymentCompleted(
				orderId = orderId,
				justCreatedOrder = this.justCreated,
			)
		)
	}
	
	override fun onExternalUrlClick(url: String) {
		// The URL is opened inside safeRun with errorHandler, rather than called directly.
		safeRun(errorHandler) {
			externalAppService.openUrl(url)
		}
	}
	
	override fun onCancel() {
		onOutput(
			PaymentCallbacks.PaymentOutput.PaymentCompleted(
				orderId = orderId,
				justCreatedOrder = this.justCreated,
			)
		)
	}
	
	override fun onContinue() {
		onOutput(
			PaymentCallbacks.PaymentOutput.PaymentCompleted(
				orderId = orderId,
				justCreatedOrder = justCreated,
			)
		)
	}
}
