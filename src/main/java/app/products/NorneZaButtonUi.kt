/*
 * Renders a small, full-width app button in the NorneZa style, with a brand icon before the text
 * and vertical padding. It shows the shop-in-shop string resource unless text is given, and calls
 * onButtonClick when tapped.
 */
@file:JvmName("NorneZaButtonUi")

package app.products

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.AppButtonSize
import app.widgets.ButtonStyle

@Composable
fun NorneZaButton(
    modifier: Modifier,
    text: String = stringResource(R.string.shop_in_shop_without_code),
    onButtonClick: () -> Unit,
) {
    AppButton(
        modifier = modifier.fillMaxWidth().padding(vertical = 16.dp),
        text = text,
        leadingIcon = R.drawable.ic_brand,
        size = AppButtonSize.Small,
        style = ButtonStyle.NorneZa,
        onClick = onButtonClick
    )
}
