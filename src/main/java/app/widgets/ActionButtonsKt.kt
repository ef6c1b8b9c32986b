/*
 * Draws a build action button in one of two sizes, with an optional circular badge showing a
 * count. ActionButton picks a tint from the ButtonSize ordinal and hands it to BadgedButton
 * (ordinal 0) or LabeledButton (ordinal 1). Both draw the same build icon and show the badge only
 * when the numeric label is nonzero. ActionButton and BadgedButton read colors and typography from
 * composition locals and throw during composition if no surrounding theme provides them.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography

/**
 * The label doubles as the badge count: 0 hides the badge, while any other value, negatives
 * included, is shown as its decimal text, so label = 7 shows "7".
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    label: Int = 0,
    size: ButtonSize = ButtonSize.SMALL,
) {
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    // Branches follow the declaration order of ButtonSize
    val tint: Color = remember(size) {
        // Only the first two ButtonSize constants are handled; any further constant throws here
        // while composing, before the dispatch below runs.
        when (size.ordinal) {
            0 -> colors.icon.primary
            1 -> colors.text.primary
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Because this is keyed only on label, a change from 0 to 3 recomputes it to true and the
    // badge appears.
    val addIt = remember(label) { label != 0 }

    // The empty else branch cannot be reached with a third constant, because the tint lookup above
    // has already thrown for it.
    when (size.ordinal) {
        0 -> BadgedButton(
            color = tint,
            label = label.toString(),
            enabled = addIt,
            onClick = onClick,
            modifier = modifier
        )
        // LabeledButton takes no modifier, so the caller's modifier is applied to this wrapping
        // Box instead.
        1 -> Box(modifier = modifier) {
            LabeledButton(
                label = label.toString(),
                enabled = addIt,
                color = tint,
                onClick = onClick
            )
        }
        else -> {}
    }
}

@Composable
fun BadgedButton(color: Color, label: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    // The click target is the whole 56dp square, because clickable comes after size in the chain.
    Box(
        modifier = modifier
            .size(56.dp)
            .background(colors.button.primary)
            .clickable { onClick() }
    ) {
        // The 40dp inner box is the frame the badge anchors to, so the badge sits at its top-end
        // corner and overlaps the icon.
        Box(modifier = Modifier.align(Alignment.Center).size(40.dp)) {
            Icon(
                painter = painterResource(R.drawable.ic_button_build),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = color
            )
            // The badge circle is a fixed 21dp and clips what it draws, so a long count such as
            // "1234" is cut off rather than widening it.
            if (enabled) {
                val badgeColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Box(
                    modifier = Modifier
                        .size(21.dp)
                        .clip(CircleShape)
                        .background(badgeColors.icon.badge)
                        .align(Alignment.TopEnd)
                ) {
                    val textColors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    Text(
                        text = label,
                        modifier = Modifier.align(Alignment.Center),
                        color = textColors.common.onBadge,
                        textAlign = TextAlign.Center,
                        style = typography.button.label
                    )
                }
            }
        }
    }
}

/**
 * The caption always comes from the string resource, and the label is used only as the badge
 * count.
 */
@Composable
fun LabeledButton(label: String, enabled: Boolean, color: Color, onClick: () -> Unit) {
    // widthIn sets only a minimum, so a long translated caption widens the row past 135dp while
    // its height stays at 42dp.
    Row(
        modifier = Modifier
            .background(getCustomColors().surface.button)
            .widthIn(min = 135.dp)
            .height(42.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_button_build),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp),
            tint = color
        )
        Text(
            text = stringResource(R.string.action_label_build).uppercase(),
            color = color,
            style = getCustomTypography().button.label
        )
        if (enabled) {
            // The 4dp start padding comes before clip and background, so it adds a gap after the
            // caption without shrinking the 18dp circle.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(18.dp)
                    .clip(CircleShape)
                    .background(getCustomColors().icon.badge),
            ) {
                Text(
                    text = label,
                    modifier = Modifier.align(Alignment.Center),
                    color = getCustomColors().common.onBadge,
                    textAlign = TextAlign.Center,
                    style = getCustomTypography().button.label
                )
            }
        }
    }
}
