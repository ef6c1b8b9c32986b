/*
 * Renders a payment-method row: a leading drawable, a header followed by a horizontal run of
 * colored nameplate chips, a caption beneath, a trailing element, and a divider under the whole
 * row. PaymentMethods turns each PaymentNameplates item into one PaymentNameplate call and passes
 * its name, image and both color strings through unchanged. Neither composable holds state, so
 * everything is redrawn from the arguments on each recomposition.
 */
package app.banner2

import coil.compose.AsyncImage
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import catalog2.PaymentNameplates

/**
 * Both color strings go through android.graphics.Color.parseColor on every recomposition. They
 * must be in a form it accepts, such as "#RRGGBB" or "#AARRGGBB", because an unparseable string
 * throws IllegalArgumentException during composition.
 */
@Composable
fun PaymentNameplate(name: String, image: String?, textColors: String, backgroundColor: String) {
    Row(
        modifier = Modifier
            .background(
                color = ComposeColor(Color.parseColor(backgroundColor)),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = name,
            color = ComposeColor(Color.parseColor(textColors)),
            style = CustomTheme.typography.body.small,
        )
        // With a null image the chip shows text only; otherwise the name is followed by an 8 dp
        // gap and a 16 dp image that Coil loads from the image string.
        if(image != null) {
            Spacer(modifier = Modifier.width(8.dp))
            AsyncImage(model = image, contentDescription = null, modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
fun PaymentMethods(
    modifier: Modifier,
    header: String,
    caption: String,
    drawableIcon: Int,
    paymentNameplates: List<PaymentNameplates>,
    showDividerLine: Boolean,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(drawableIcon), contentDescription = null)
            Spacer(modifier = Modifier.width(16.dp))
            // Weight 1f gives this column all the width left over after the icon, the spacers and
            // the trailing element, which keeps the trailing element at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = header,
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.medium
                    )
                    Spacer(modifier = Modifier.width(8.dp))

                    if(paymentNameplates.isNotEmpty()) {
                        // A spacer is added only before items after the first, so n chips get n-1
                        // gaps of 4 dp; three chips get two gaps. An empty list leaves only the
                        // header and its 8 dp spacer.
                        paymentNameplates.forEachIndexed { index, nameplates ->
                            if (index > 0) {
                                Spacer(modifier = Modifier.width(4.dp))
                            }
                            PaymentNameplate(
                                name = nameplates.name,
                                image = nameplates.image,
                                textColors = nameplates.textColor,
                                backgroundColor = nameplates.backgroundColor
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = caption,
                    color = CustomTheme.colors.text.secondary,
                    style = CustomTheme.typography.caption.medium
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            // When showDividerLine is true, a fixed drawable resource is drawn as an icon;
            // otherwise a 24 dp spacer takes that spot.
            if (showDividerLine) {
                Icon(
                    painter = painterResource(2131231280),
                    contentDescription = null
                )
            } else {
                Spacer(modifier = Modifier.width(24.dp))
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The divider is drawn for every row whatever showDividerLine is, 12 dp below the row and
        // indented 40 dp from the start.
        HorizontalDivider(
            modifier = Modifier.padding(start = 40.dp),
            color = CustomTheme.colors.stroke.defaultStroke
        )
    }

}
