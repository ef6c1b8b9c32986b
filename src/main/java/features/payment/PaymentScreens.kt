/*
 * Shows the payment link in a web view inside a scaffold and routes its redirects back to the
 * component. A blank redirect cancels, a redirect under the shop's own address counts as paid, and
 * any other address is opened externally. The system back press also cancels.
 */
package features.payment

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import order_placement.PaymentLink

import app.banner2.AppWebView
import widgets.ScreenScaffold

import androidx.compose.foundation.layout.systemBarsPadding

@Composable
fun renderPaymentComponent(
	component: PaymentCallbacks,
	modifier: Modifier = Modifier,
) {
	ScreenScaffold(
		modifier = modifier.systemBarsPadding(),
		topBar = {},
	) {
		renderPaymentDetails(
			paymentLink = component.paymentLinkDetails.paymentLink,
			onClick = component::onExternalUrlClick,
			categoryClick = component::onPayClick,
			actionRef = component::onCancel,
		)
	}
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
		postData = paymentLink.postBody,
		shouldOverrideUrl = { redirectUrl ->
			when {
				redirectUrl.isBlank() -> actionRef()
				// The prefix match ignores case, so a differently cased scheme or host still
				// counts as a completed payment.
				redirectUrl.startsWith("https://www.shop.example", ignoreCase = true) -> categoryClick()
				else -> onClick(redirectUrl)
			}
			true
		})
}
