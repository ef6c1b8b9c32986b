/*
 * Draws a clickable, rectangular, uppercase-text button whose size, colors and outline come from a
 * size, a style and the enabled and loading flags. AppButton reads typography and colors from the
 * theme and turns these inputs into one AppButtonSettings value, which it keeps until one of them
 * changes. A remembered interaction source is shared by the click handler and the pressed-state
 * reader, so each press animates the fill or border color. Icons on either side of the text go
 * through ButtonContent, which either keeps the drawable's own colors or tints it with the text
 * color. While loading, the text and icons are swapped for a spinner.
 */
package app.widgets

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import catalog2.BrandId
import app.banner2.showLottieLoading
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false,
    size: AppButtonSize = AppButtonSize.Medium,
    style: AppButtonStyle = AppButtonStyle.Primary,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
    content: AppButtonContent = AppButtonContent.Icon,
    brands: List<BrandId> = emptyList(),
) {
    // Both theme locals can hold null; composing the button without them throws at once instead of
    // drawing with fallback values.
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    // Remembered so the same source survives recomposition; clickable feeds presses into it and
    // collectIsPressedAsState reads them back, so both must use this one instance.
    val interactionSource = remember { MutableInteractionSource() }

    // Recomputed only when size, style, enabled, loading or the theme changes.
    val settings = remember(size, style, enabled, loading, typography, colors) {
        // Worked case: Medium gives a minimum width of 151dp, a height of 48dp, a 24dp spinner and
        // the mediumLargeButton text style.
        val widthLeftRight: Dp
        val heightTopBottom: Dp
        val spinnerSize: Dp
        val textStyle: TextStyle
        val textColorDisableLoading = colors.text.disabled

        widthLeftRight = when (size) {
            AppButtonSize.Large -> 135.dp
            AppButtonSize.Medium -> 151.dp
            AppButtonSize.Small -> 151.dp
        }

        heightTopBottom = when (size) {
            AppButtonSize.Large -> 42.dp
            AppButtonSize.Medium -> 48.dp
            AppButtonSize.Small -> 56.dp
        }

        spinnerSize = when (size) {
            AppButtonSize.Large -> 20.dp
            AppButtonSize.Medium -> 24.dp
            AppButtonSize.Small -> 24.dp
        }

        textStyle = when (size) {
            AppButtonSize.Large -> typography.button.smallButton
            AppButtonSize.Medium -> typography.button.mediumLargeButton
            AppButtonSize.Small -> typography.button.mediumLargeButton
        }

        AppButtonSettings(
            minButtonWidth = widthLeftRight,
            buttonHeight = heightTopBottom,
            spinnerSize = spinnerSize,
            textStyle = textStyle,
            textColor = when {
                // The disabled text color is used only when the button is also not loading, so
                // enabled = false with loading = true keeps the style's normal color, for example
                // colors.text.invert for Primary, and that color also tints the spinner.
                !enabled && !loading -> textColorDisableLoading
                else -> {
                    when (style) {
                        AppButtonStyle.Primary,
                        AppButtonStyle.PrimaryWhite -> colors.text.invert

                        AppButtonStyle.Secondary,
                        AppButtonStyle.SecondaryLight,
                        AppButtonStyle.Invert,
                        AppButtonStyle.SecondaryBlack,
                        AppButtonStyle.Icon -> colors.text.primary

                        AppButtonStyle.TextOnly -> colors.button.pressedText
                        AppButtonStyle.NorneZa -> colors.text.primary
                    }
                }
            },
            buttonColor = when {
                // Disabled colors per style: TextOnly stays transparent, while NorneZa, Invert and
                // SecondaryBlack keep the same invert color they use when enabled.
                !enabled && !loading -> when (style) {
                    AppButtonStyle.Primary,
                    AppButtonStyle.PrimaryWhite -> colors.button.disabled

                    AppButtonStyle.Secondary,
                        AppButtonStyle.SecondaryLight,
                    AppButtonStyle.Icon -> colors.button.pressedDisabled

                    AppButtonStyle.TextOnly -> Color.Transparent
                    AppButtonStyle.NorneZa,
                    AppButtonStyle.Invert,
                        AppButtonStyle.SecondaryBlack -> colors.button.invert
                }

                else -> {
                    when (style) {
                        AppButtonStyle.Primary,
                        AppButtonStyle.Icon -> colors.button.primary

                        AppButtonStyle.Secondary,
                        AppButtonStyle.SecondaryLight -> colors.button.stroke
                        AppButtonStyle.TextOnly -> Color.Transparent
                        AppButtonStyle.PrimaryWhite -> Color.Transparent
                        AppButtonStyle.NorneZa,
                        AppButtonStyle.Invert,
                        AppButtonStyle.SecondaryBlack -> colors.button.invert
                    }
                }
            },
            isStrokeColor = when {
                // Both tables give the same answer for every style, so the outline depends only on
                // style and a disabled Secondary button still draws its border.
                !enabled && !loading -> when (style) {
                    AppButtonStyle.Primary -> false
                    AppButtonStyle.Secondary,
                        AppButtonStyle.SecondaryLight -> true
                    AppButtonStyle.TextOnly -> false
                    AppButtonStyle.PrimaryWhite -> false
                    AppButtonStyle.NorneZa -> true
                    AppButtonStyle.Invert,
                        AppButtonStyle.SecondaryBlack -> false
                    AppButtonStyle.Icon -> true
                }

                else -> {
                    when (style) {
                        AppButtonStyle.Primary -> false
                        AppButtonStyle.Secondary,
                        AppButtonStyle.SecondaryLight -> true
                        AppButtonStyle.TextOnly -> false
                        AppButtonStyle.PrimaryWhite -> false
                        AppButtonStyle.NorneZa -> true
                        AppButtonStyle.Invert,
                        AppButtonStyle.SecondaryBlack -> false
                        AppButtonStyle.Icon -> true
                    }
                }
            },
            isBrush = when {
                // Only an enabled or loading PrimaryWhite button is filled with the gradient; when
                // disabled it falls back to its solid disabled color.
                !enabled && !loading -> false

                else -> {
                    when (style) {
                        AppButtonStyle.Primary -> false
                        AppButtonStyle.Secondary,
                        AppButtonStyle.SecondaryLight -> false
                        AppButtonStyle.TextOnly -> false
                        AppButtonStyle.PrimaryWhite -> true
                        AppButtonStyle.NorneZa -> false
                        AppButtonStyle.Invert,
                        AppButtonStyle.SecondaryBlack -> false
                        AppButtonStyle.Icon -> false
                    }
                }
            },
        )
    }

    // A disabled clickable takes no input, so this stays false while the button is disabled or
    // loading and the resting look is shown.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates between the pressed color and settings.buttonColor each time the press starts or
    // ends, instead of switching at once.
    val colorAnimate = animateColorAsState(
        targetValue = if (isPressed) {
            when (style) {
                AppButtonStyle.Primary,
                AppButtonStyle.PrimaryWhite,
                AppButtonStyle.Icon -> colors.button.pressedText

                AppButtonStyle.Secondary,
                        AppButtonStyle.SecondaryLight,
                AppButtonStyle.TextOnly -> colors.button.pressedDisabled

                // NorneZa keeps its resting color when pressed. Its press feedback is the
                // border below, not a color change.
                AppButtonStyle.NorneZa -> settings.buttonColor
                AppButtonStyle.Invert,
                        AppButtonStyle.SecondaryBlack -> colors.button.stroke
            }
        } else settings.buttonColor,
        label = "animate button color"
    )
    // The click handler sits before the size and drawing modifiers, so the touch area covers the
    // whole button. indication = null turns off the default ripple, leaving the color change as
    // the only press feedback.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = (enabled && !loading),
                onClick = { onClick() }
            )
            .widthIn(min = settings.minButtonWidth)
            .height(settings.buttonHeight)
            .then(
                if (isPressed) {
                    // While pressed, NorneZa draws only a 1dp border. Every other style is
                    // filled with the animated color, so outlined styles lose their outline during
                    // the press.
                    if (style == AppButtonStyle.NorneZa) {
                        Modifier
                            .border(
                                1.dp,
                                color = colorAnimate.value,
                                shape = RectangleShape
                            )
                    } else {
                        Modifier
                            .background(
                                color = colorAnimate.value,
                                shape = RectangleShape
                            )
                    }
                } else {
                    when {
                        // Stroke is tested before brush, so a style with both flags would get a
                        // border. Worked case: enabled Secondary has buttonColor =
                        // colors.button.stroke and isStrokeColor = true, giving a 1dp border in
                        // that color around a transparent inside.
                        settings.isStrokeColor -> Modifier
                            .border(
                                1.dp,
                                color = settings.buttonColor,
                                shape = RectangleShape
                            )
                            .background(
                                color = Color.Transparent,
                                shape = RectangleShape
                            )

                        // The gradient ignores settings.buttonColor, which for an enabled
                        // PrimaryWhite is transparent anyway.
                        settings.isBrush -> Modifier
                            .background(brush = colors.gradient.linearButton)

                        else -> Modifier
                            .background(
                                color = settings.buttonColor,
                                shape = RectangleShape
                            )
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // When only one of leadingIcon or endIcon is given, a 20dp spacer goes on the other side
        // to match that icon's 20dp outer padding, which keeps the text roughly centered.
        if (!loading) {
            if (leadingIcon != null) {
                ButtonContent(
                    modifier = Modifier.padding(start = 20.dp, end = 4.dp),
                    iconRes = leadingIcon,
                    color = settings.textColor,
                    content = content,
                )
            } else if (endIcon != null) {
                Spacer(modifier = Modifier.size(20.dp))

            }
            // Despite the name, trailingIcon is drawn just before the text, with no padding, after
            // any leading icon.
            if (trailingIcon != null) {
                ButtonContent(
                    iconRes = trailingIcon,
                    color = settings.textColor,
                    content = content,
                )
            }
            // The label is always shown uppercase, whatever case the caller passes.
            Text(
                text = text.uppercase(),
                color = settings.textColor,
                textAlign = TextAlign.Center,
                style = settings.textStyle,
            )
            // Takes the last slot after the text, with 4dp toward the text and 20dp toward the
            // edge, mirroring the leading icon's padding.
            if (endIcon != null) {
                ButtonContent(
                    modifier = Modifier.padding(start = 4.dp, end = 20.dp),
                    iconRes = endIcon,
                    color = settings.textColor,
                    content = content,
                )
            } else if (leadingIcon != null) {
                Spacer(modifier = Modifier.size(20.dp))
            }
        } else {
            // While loading, only the spinner is drawn, so the button's width falls back toward
            // its minimum, and clicks stay off because clickable is disabled.
            showLottieLoading(
                modifier = Modifier.size(settings.spinnerSize),
                color = settings.textColor
            )
        }

    }

}


/**
 * Loads the drawable as a vector by resource id. With Image the vector keeps its own colors and
 * color is ignored; with Icon it is tinted with color, which AppButton passes as the current text
 * color.
 */
@Composable
fun ButtonContent(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    color: Color,
    content: AppButtonContent,
) {
    if (content == AppButtonContent.Image) {
        Image(
            imageVector = ImageVector.vectorResource(id = iconRes),
            modifier = modifier,
            contentDescription = null
        )
    } else {
        Icon(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = null,
            modifier = modifier,
            tint = color
        )
    }

}
