/*
 * Renders a promo-code entry with a dashed-border text field and, below it, a single-line message
 * row. A status is derived on every recomposition from the loading flag, the input control's
 * error, text and focus flows, and the applied promo code. That status chooses the trailing widget
 * (spinner, check icon, confirm button or nothing) and also the message text and colour. A clear
 * link appears only for an applied or rejected code and is disabled while loading. The confirm and
 * clear callbacks are passed straight to the button and the link.
 */
package app.cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.banner2.showLoading as LoadingScreen
import app.theme.CustomTheme
import dev.icerock.moko.resources.desc.StringDesc
import app.ui.localized
import app.ui.textfield.AppTextField
import ru.mobileup.kmm_form_validation.control.InputControl
import app.ui.textfield.TextFieldStyle
import app.widgets.AppButton
import java.util.Locale

@Composable
fun PromoCodeInput(
    modifier: Modifier,
    promoCodeInputControl: InputControl,
    promoCodeState: PromoCode?,
    isLoading: Boolean,
    onPromoCodeConfirmClick: () -> Unit,
    onClearPromoCodeClick: () -> Unit
) {
    val commonColors = CustomTheme.colors.common
    // Stroke width is in pixels, and the dash pattern is 10px on, 10px off, starting at phase 0.
    val borderStroke = Stroke(
        width = 3.0f,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f)
    )
    // collectAsState subscribes to the three flows, so a change in error, text or focus recomposes
    // the field and recomputes the status.
    val promoCodeStatus: State<StringDesc?> = promoCodeInputControl.error.collectAsState()
    val inputValue: State<String> = promoCodeInputControl.text.collectAsState()
    val isInputTouched: State<Boolean> = promoCodeInputControl.hasFocus.collectAsState()

    // Loading wins; a focused non-empty input keeps the confirm button even with an error;
    // otherwise an error, then an applied code, then any input decide the status.
    val status = when {
        isLoading ->
            PromoCodeInputStatus.Loading
        // Example: with the field focused, "ABC" typed and a previous error present, the status is
        // NotEmpty, so the confirm button shows and the error text is hidden. Once focus leaves,
        // the same values give Wrong.
        inputValue.value.length > 0 && promoCodeStatus.value != null && isInputTouched.value ->
            PromoCodeInputStatus.NotEmpty
        promoCodeStatus.value != null ->
            PromoCodeInputStatus.Wrong
        // Entered needs a non-null promoCodeState whose isValid is exactly true. Otherwise typed
        // text falls through to NotEmpty.
        promoCodeState != null && (promoCodeState.isValid == true) ->
            PromoCodeInputStatus.Entered
        inputValue.value.length > 0 ->
            PromoCodeInputStatus.NotEmpty
        else ->
            PromoCodeInputStatus.Empty
    }

    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(20.dp))

        val containerModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)

        // Dashed border drawn behind the input row
        val drawLambda = DrawBehindLambda(
            borderColor = commonColors.border,
            pathEffectStyle = borderStroke
        )

        val finalContainer = containerModifier.drawBehind(drawLambda)

        Row(
            modifier = finalContainer,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text field all the width left after the trailing widget has
            // taken its own size.
            val layoutWeightModifier = Modifier
                .padding(vertical = 4.dp)
                .weight(1f)

            // The placeholder is blank while isInputTouched (collected from hasFocus) is true, so
            // it disappears as soon as the field is focused.
            val inputPlaceholder = if (isInputTouched.value) "" else stringResource(2131951767)

            AppTextField(
                inputControl = promoCodeInputControl,
                modifier = layoutWeightModifier,
                placeholder = inputPlaceholder,
                style = TextFieldStyle.Transparent,
                trailingIcon = PreviewLambdas.placeholderLambda
            )

            // Wrong and Empty show no trailing control, because a rejection is reported in the
            // message row below instead.
            when (status) {
                PromoCodeInputStatus.Loading -> {
                    // Padding is applied after size, so the indicator draws inside the 32dp box.
                    // That leaves 16dp of height (32 − 8 − 8) and 20dp of width (32 − 12).
                    LoadingScreen(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(vertical = 8.dp)
                            .padding(end = 12.dp)
                    )
                }

                PromoCodeInputStatus.Entered -> {
                    Icon(
                        painter = painterResource(2131231286),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 12.dp),
                        tint = CustomTheme.colors.text.tertiary
                    )
                }

                PromoCodeInputStatus.NotEmpty -> {
                    val buttonModifier = Modifier.padding(vertical = 8.dp)

                    AppButton(
                        text = stringResource(2131951764),
                        modifier = buttonModifier.padding(end = 8.dp),
                        onClick = onPromoCodeConfirmClick
                    )
                }

                PromoCodeInputStatus.Wrong,
                PromoCodeInputStatus.Empty -> Unit
            }
        }

        // Loading, Empty and NotEmpty produce an empty string with Color.Unspecified, so Text
        // falls back to the style's colour. The message row is still laid out in those states.
        val (text, color) = when (status) {
            PromoCodeInputStatus.Wrong -> {
                // For Wrong, the localized error is shown in the error colour, with an empty
                // string as the fallback if the error is null.
                val error = promoCodeStatus.value?.localized() ?: ""
                val textColor = CustomTheme.colors.text

                Pair(error, textColor.error)
            }

            PromoCodeInputStatus.Entered -> {
                // For Entered, the applied code's description is shown in the primary colour, and
                // a null description gives empty text.
                val error = promoCodeState?.description?.localized() ?: ""
                val textColor = CustomTheme.colors.text

                Pair(error, textColor.primary)
            }

            PromoCodeInputStatus.Empty,
            PromoCodeInputStatus.NotEmpty,
            PromoCodeInputStatus.Loading -> Pair("", Color.Unspecified)
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            val textModifier2 = Modifier
                .weight(1f)
                .padding(start = 4.dp, top = 5.dp)

            // A single line with ellipsis keeps long messages from pushing the clear link out of
            // the row.
            Text(
                text = text,
                modifier = textModifier2,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomTheme.typography.body.medium
            )

            if (status == PromoCodeInputStatus.Entered || status == PromoCodeInputStatus.Wrong) {
                // Lowercasing with Locale.ROOT makes the case mapping independent of the device
                // locale.
                val clearText = stringResource(2131951765).lowercase(Locale.ROOT)
                val clearTextStyle = CustomTheme.typography.caption.large

                // While loading, the link switches to the secondary colour and its click is
                // disabled below.
                val textColor = if (!isLoading) {
                    CustomTheme.colors.text.tertiary
                } else {
                    CustomTheme.colors.text.secondary
                }

                // The outer padding offsets the link by 1dp from the top. The padding after
                // clickable sits inside the clickable area, so it enlarges the touch target by 4dp
                // on each side.
                val clickableModifier = Modifier
                    .padding(top = 1.dp)
                    .clickable(enabled = !isLoading, onClick = onClearPromoCodeClick)
                    .padding(4.dp)
                Text(
                    text = clearText,
                    modifier = clickableModifier,
                    color = textColor,
                    style = clearTextStyle
                )
            }
        }
    }
}
