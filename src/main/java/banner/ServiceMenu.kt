/*
 * Builds a vertical menu of two headed groups of tappable text rows, each row passing its tap to
 * one of the nine callbacks. The first group sits under the uppercased company heading and the
 * second, after a 64 dp gap, under the text_club heading. Text styles come from LocalTypography
 * and heading colors from CustomTheme.
 */
package banner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.ClickableText
import app.theme.LocalTypography
import app.theme.CustomTheme

/**
 * Each parameter is a plain click handler, and the parameter order does not follow the row order,
 * e.g. onContactsClick drives the last row of the second group while onShopClick comes before
 * onClubClick.
 */
@Composable
fun ServiceMenu(
    onGiftCardClick: () -> Unit,
    onBeautyServicesClick: () -> Unit,
    onDeliveryClick: () -> Unit,
    onContactsClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onExchangeAndReturnClick: () -> Unit,
    onFaqClick: () -> Unit,
    onShopClick: () -> Unit,
    onClubClick: () -> Unit
) {

    Column(
        modifier = Modifier
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The resolved string is uppercased here, so this heading shows capitals whatever case the
        // resource has.
        Text(
            stringResource(R.string.textCompany).uppercase(),
            Modifier.padding(start = 16.dp, bottom = 16.dp),
            color = CustomTheme.colors.text.primary,
            style = LocalTypography.current!!.body.medium
        )

        // LocalTypography.current is asserted non-null with !!, so rendering this menu without a
        // typography provided above it throws a NullPointerException.
        ClickableText(
            text = stringResource(R.string.textGiftCard),
            onClick = onGiftCardClick,
            textStyle = LocalTypography.current!!.body.regular
        )

        ClickableText(
            text = stringResource(R.string.textBeautyServices),
            onClick = onBeautyServicesClick,
            textStyle = LocalTypography.current!!.body.regular
        )

        ClickableText(
            text = stringResource(R.string.textDelivery),
            onClick = onDeliveryClick,
            textStyle = LocalTypography.current!!.body.regular
        )

        ClickableText(
            text = stringResource(R.string.textPayment),
            onClick = onPaymentClick,
            textStyle = LocalTypography.current!!.body.regular
        )

        ClickableText(
            text = stringResource(R.string.textExchangeAndReturn),
            onClick = onExchangeAndReturnClick,
            textStyle = LocalTypography.current!!.body.regular
        )

        // Last entry of the group is drawn without a divider
        ClickableText(
            text = stringResource(R.string.textFAQ),
            onClick = onFaqClick,
            textStyle = LocalTypography.current!!.body.regular,
            showDivider = false
        )

        // Separates the two groups; the column also adds 32 dp of padding above the first heading
        // and below the last row.
        Spacer(modifier = Modifier.height(64.dp))

        // Unlike the first heading, this one shows the string as stored, without uppercasing.
        Text(
            stringResource(R.string.text_club),
            Modifier.padding(start = 16.dp, bottom = 16.dp),
            color = CustomTheme.colors.text.primary,
            style = LocalTypography.current!!.body.medium
        )

        // The row showing text_dc_card reports its taps through onClubClick.
        ClickableText(
            text = stringResource(R.string.text_dc_card),
            onClick = onClubClick,
            textStyle = LocalTypography.current!!.body.regular
        )

        ClickableText(
            text = stringResource(R.string.text_shop),
            onClick = onShopClick,
            textStyle = LocalTypography.current!!.body.regular
        )

        // Contacts closes the second group, so its divider is switched off like the FAQ row's.
        ClickableText(
            text = stringResource(R.string.textContacts),
            onClick = onContactsClick,
            textStyle = LocalTypography.current!!.body.regular,
            showDivider = false
        )
    }


}
