/*
 * Shows a phone icon next to the formatted number in a single clickable row. A tap passes the raw,
 * unformatted phone string to onOpenDialer. The clickable is added to the caller's modifier, so
 * the whole row, icon included, is the tap target.
 */
package app.home.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.format.RussianPhoneFormatter
import app.theme.LocalTypography

@Composable
internal fun PhoneRow(
    modifier: Modifier,
    phone: String,
    onOpenDialer: (String) -> Unit,
) {
    Row(
        modifier = modifier.clickable(
            onClick = { onOpenDialer(phone) },
        ),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_phone),
            contentDescription = null,
        )
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        // Only the displayed text goes through RussianPhoneFormatter; the dialer callback still
        // gets the original string. Text that does not fit the width left after the icon is cut
        // off with an ellipsis.
        Text(
            text = RussianPhoneFormatter.format(phone).text,
            style = typography.body.caption,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 4.dp).fillMaxWidth(),
        )
    }
}
