/*
 * Holds two pricing composables. One is a bottom sheet, controlled by the given DialogControl,
 * whose body is PriceDialogContent. The other is a breakdown that puts each price in an
 * equal-width column with a label, the amount and a bar, then adds an explanatory caption. Each
 * column gets weight 1, so the row splits its width evenly however many prices are passed, and an
 * empty list leaves just the caption.
 */
package app.error.retry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.BottomSheet
import app.ui.DialogControl
import catalog2.Money
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography

@Composable
fun showPriceDialog(dialogControl: DialogControl) {
    BottomSheet(dialogControl, Modifier) {
        PriceDialogContent()
    }
}

@Composable
fun priceBreakdown(
    modifier: Modifier,
    prices: List<Money>
) {
    Column(modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            prices.forEachIndexed { index, price ->
                Column(Modifier.weight(1f)) {
                    // The first entry has its own label, later ones are labelled with twice their index
                    val label = if (index == 0) {
                        stringResource(2131952566)
                    } else {
                        // index * 2 is passed both as the quantity that picks the plural form and
                        // as the format argument, so index 1 reads with 2 and index 2 with 4.
                        pluralStringResource(2131820558, index * 2, index * 2)
                    }
                    Text(
                        label,
                        color = getCustomColors().text.primary,
                        style = getCustomTypography().caption.body
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        price.toString(),
                        color = getCustomColors().text.primary,
                        style = getCustomTypography().text.title
                    )
                    Spacer(Modifier.height(12.dp))
                    // Only the first column's bar uses the primary inverted colour, and every
                    // later one uses the disabled shade, so the first bar stands apart from the
                    // rest.
                    val barColor = if (index == 0) {
                        getCustomColors().invert.primary
                    } else {
                        getCustomColors().invert.disabled
                    }
                    // The bar fills the column width and is 8 dp tall with 4 dp corners, which
                    // rounds its ends fully.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .background(barColor, RoundedCornerShape(4.dp))
                    )
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        val bodyText = stringResource(R.string.registration_parent_custody_consent_text)
        // The columns above use getCustomColors and getCustomTypography, but this caption reads
        // the composition locals directly and throws if the custom theme is absent.
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        Text(
            bodyText,
            color = colors.text.secondary,
            style = typography.caption.body
        )
    }
}
