/*
 * Draws one vertically centred row with a caption derived from the price and a tappable info icon
 * that calls onQuestionIconClick.
 */
package app.error.retry

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import catalog2.Amount
import catalog2.Money
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun showPriceWithInfo(
    modifier: Modifier,
    price: Money,
    onQuestionIconClick: () -> Unit
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        val amount = price.amount
        // A quarter of the price in minor units, shown in whole units only
        val quarterMinorUnits = (amount.integer * 100 + amount.decimal) / 4
        val priceText = stringResource(
            R.string.registration_parent_granularity_text,
            Amount(quarterMinorUnits / 100, 0).toString()
        )
        Text(
            priceText,
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                .text.primary,
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?"))
                .body.regular
        )
        Spacer(Modifier.width(4.dp))
        Image(
            painterResource(R.drawable.info),
            null,
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onQuestionIconClick
            )
        )
    }
}
