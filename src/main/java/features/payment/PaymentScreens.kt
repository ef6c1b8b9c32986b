package features.payment

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import order_placement.PaymentLink

import app.banner2.AppWebView
import screens.Screen

import time.serializer.systemBarsPadding

@Composable
fun renderPaymentComponent(
	component: PaymentCallbacks,
	modifier: Modifier = Modifier,
) {
	Screen(
		modifier = modifier.systemBarsPadding(),
	) {
		renderPaymentDetails(
			paymentLink = component.paymentLinkDetails.link,
			onClick = component::onExternalUrlClick,
			categoryClick = component::onPayClick,
			actionRef = component::onCancel,
		)
	}
	// System back cancels, giving the same result as a blank redirect.
	BackHandler(
		onBack = { component.onCancel() },
	)
}


@Composable
fun renderPaymentDetails(
	paymentLink: PaymentLink,
	onClick: (String) -> Unit,
	categoryClick: () -> Unit,
	actionRef: () -> Unit,
) {
	AppWebView(
		url = paymentLink.url,
		postBody = paymentLink.postBody,
		onRedirectUrl = { redirectUrl ->
			when {
				// An empty or whitespace-only redirect counts as a cancel.
				redirectUrl.isBlank() -> actionRef()
				// A redirect under the shop's own prefix, in any letter case, means payment is
				// done. Every other URL goes to the external handler.
				redirectUrl.startsWith("https://www.shop.example", ignoreCase = true) -> categoryClick()
				else -> onClick(redirectUrl)
			}
		})
}
