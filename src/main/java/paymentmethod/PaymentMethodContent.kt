/*
 * Draws the payment-method picker. A slot layout puts the toolbar in its leading slot and wraps a
 * body that lists every method from the component and ends with a confirm button. The body
 * collects the selected method and the processing flag as Compose state, so it recomposes whenever
 * either flow emits. Tapping a row calls selectPaymentMethod, and the button calls
 * onConfirmPaymentMethodClick.
 */
package paymentmethod

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.PaymentMethods
import app.banner2.SlotLayout
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.utils.withInsets
import app.widgets.AppButton
import order_placement.getPaymentMethodResources

@Composable
public fun PaymentMethodScreen(
    component: PaymentMethodComponent,
    modifier: Modifier = Modifier
) {
    SlotLayout(
        modifier = modifier.withInsets(),
        leadingSlot = confirmButtonContent,
        content = {
            PaymentMethodBody(component = component)
        }
    )
}

@Composable
public fun PaymentMethodBody(
    component: PaymentMethodComponent,
    modifier: Modifier = Modifier
) {
    // The list is read again on every recomposition; in RealPaymentMethodComponent this is a
    // getter that re-sorts on every access.
    val paymentMethods = component.paymentMethods
    // Each new selection triggers recomposition, and the equality check below moves the divider to
    // the matching row.
    val selectedPaymentMethod by component.selectedPaymentMethod.collectAsState()
    val processing by component.processingState.collectAsState()

    Column(
        modifier = modifier
    ) {
        // weight(1f) gives the scrolling list all the height left over, which keeps the confirm
        // button pinned below it instead of being scrolled away.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp)
        ) {
            // Both theme locals are nullable; if either is absent, composition throws here instead
            // of drawing unstyled text.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = stringResource(2131952493),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colors.text.primary,
                style = typography.body.regular
            )
            Spacer(
                modifier = Modifier.height(16.dp)
            )

            // One row per method, in whatever order the component's list has.
            paymentMethods.forEach { paymentMethod ->
                // title, description and icon resources of the method
                val paymentInfo = paymentMethod.getPaymentMethodResources()

                // Because clickable comes before padding, the padded area also takes taps. A null
                // title resource falls back to an empty header, and showDividerLine is true only
                // for the row equal to the current selection.
                PaymentMethods(
                    modifier = Modifier
                        .clickable { component.selectPaymentMethod(paymentMethod) }
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                    header = paymentInfo.first?.let { stringResource(it) }.orEmpty(),
                    caption = stringResource(paymentInfo.second),
                    drawableIcon = paymentInfo.third,
                    paymentNameplates = paymentMethod.paymentNameplates,
                    showDividerLine = paymentMethod == selectedPaymentMethod,
                )
            }
        }
        // loading follows processingState, which the component holds during its save in
        // withProgress.
        AppButton(
            text = stringResource(2131952476),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onClick = component::onConfirmPaymentMethodClick,
            loading = processing,
        )
    }
}
