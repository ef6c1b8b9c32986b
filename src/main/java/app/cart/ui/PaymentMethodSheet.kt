/*
 * Shows a bottom sheet that lists payment methods to pick from, with a confirm button below them.
 * BottomSheet hands the list of methods from dialogControl to the content lambda. Each method is
 * turned into title, subtitle and icon resources and drawn as a tappable row, and a tap is
 * reported through onPaymentMethodClick. The function keeps no selection state of its own. The
 * caller owns selectedPaymentMethod and enabled and must pass new values back before the marked
 * row or the button can change.
 */
package app.cart.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.BottomSheet
import app.ui.DialogControl
import app.banner2.PaymentMethods as PaymentSection
import app.theme.CustomTheme
import app.widgets.AppButton
import order_placement.PaymentMethod
import order_placement.getPaymentMethodResources

@Composable
@UiComposable
@Suppress("FunctionName")
fun show(
    modifier: Modifier?,
    selectedPaymentMethod: PaymentMethod,
    enabled: Boolean,
    dialogControl: DialogControl<List<PaymentMethod>, List<PaymentMethod>>,
    onPaymentMethodClick: (PaymentMethod) -> Unit,
    onConfirmClick: () -> Unit,
) {
    BottomSheet(
        dialogControl = dialogControl,
        modifier = modifier,
    ) { paymentMethods ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(top = 24.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(2131952493),
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                style = CustomTheme.typography.body.medium,
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The weight gives the list only the height left after the title, spacer and button.
            // The vertical scroll lets a long list move within that space while the confirm button
            // stays in place at the bottom of the column.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
            ) {
                paymentMethods.forEach { paymentMethod ->
                    val (titleRes, subtitleRes, iconRes) = paymentMethod.getPaymentMethodResources()
                    // A null title resource gives an empty header string. Only a row whose method
                    // is equal (==) to selectedPaymentMethod is drawn with the divider line. With
                    // no equal method, no row is marked.
                    PaymentSection(
                        modifier = Modifier
                            .clickable(
                                onClick = { onPaymentMethodClick(paymentMethod) }
                            )
                            .padding(16.dp, 8.dp),
                        header = titleRes?.let { stringResource(it) }.orEmpty(),
                        caption = stringResource(subtitleRes),
                        drawableIcon = iconRes,
                        paymentNameplates = paymentMethod.paymentNameplates,
                        showDividerLine = paymentMethod == selectedPaymentMethod,
                    )
                }
            }

            // The button only calls onConfirmClick, and only while the caller passes enabled as
            // true. The sheet does not check here that a method was chosen.
            AppButton(
                text = stringResource(2131952476),
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp).fillMaxWidth(),
                onClick = onConfirmClick,
                enabled = enabled,
            )
        }
    }
}
