/*
 * Builds the app's toolbars in Compose. AppOverlayToolbar picks a background from the theme
 * according to the style, animates changes to that colour, and lays three slot lambdas over one
 * another in a full-width box. The other three functions only call AppOverlayToolbar with some
 * arguments fixed. TitledToolbar puts a one-line title into the centre slot. Any style that reads
 * theme colours throws unless LocalCustomColors is provided.
 */
package app.toolbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme.LocalCustomColors
import app.theme.LocalTypography

import androidx.compose.foundation.layout.statusBarsPadding

/**
 * Toolbar with three slots: [content] at the start, [leading] in the centre and [trailing] at the end.
 * The background colour depends on [mode]; [color] is only used by the mode that allows a custom colour.
 */
@Composable
fun AppOverlayToolbar(
    modifier: Modifier = Modifier,
    mode: ToolbarStyle = ToolbarStyle.Invert,
    color: Color? = null,
    content: @Composable BoxScope.() -> Unit = ComposableSingletons.overlayStart,
    leading: @Composable BoxScope.() -> Unit = ComposableSingletons.overlayCenter,
    trailing: @Composable BoxScope.() -> Unit = ComposableSingletons.overlayEnd,
) {
    // The branches follow the declaration order of the ToolbarStyle entries, so reordering that
    // enum changes which background each style gets; any ordinal above 4 throws.
    val backgroundColor: Color = when (mode.ordinal) {
        0 -> {
            (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                .common
                .invert
        }
        // This is the only branch that never reads LocalCustomColors, so this style works without
        // the theme.
        1 -> {
            Color.Transparent
        }
        2 -> {
            (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                .common
                .altBackground
        }
        3 -> {
            (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                .common
                .background
        }
        // A non-null color is used as given and never touches the theme, so it cannot throw here.
        4 -> {
            // Custom colour, falling back to the theme background
            if (color == null) {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                    .common
                    .background
            } else {
                color
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // When mode or color changes, the background animates from the old colour to the new one
    // instead of jumping.
    val animatedColor = animateColorAsState(backgroundColor, label = "").value

    // Background comes before both paddings, so the colour also fills the padding and the
    // status-bar inset. With a 24dp status bar, slots start 16 + 24 = 40dp below the top edge.
    Box(
        modifier = modifier
            .background(animatedColor, RectangleShape)
            .padding(16.dp)
            .statusBarsPadding()
    ) {
        // All three slots share one full-width box, so a wide centre slot can overlap the start and
        // end slots; the box is as tall as its tallest slot, so the toolbar leaves the screen below it.
        Box(Modifier.fillMaxWidth()) {
            // Each slot sits in its own Box, so the outer BoxScope aligns it while the slot lambda
            // gets a fresh BoxScope of its own.
            Box(Modifier.align(Alignment.CenterStart)) {
                content()
            }
            Box(Modifier.align(Alignment.Center)) {
                leading()
            }
            Box(Modifier.align(Alignment.CenterEnd)) {
                trailing()
            }
        }
    }
}

@Composable
fun SlotToolbar(
    modifier: Modifier = Modifier,
    leading: @Composable BoxScope.() -> Unit = ComposableSingletons.slotStart,
    trailing: @Composable BoxScope.() -> Unit = ComposableSingletons.slotEnd,
) {
    // The arguments are positional: leading fills the start slot, a fixed lambda fills the centre,
    // and a null color means no custom colour.
    AppOverlayToolbar(modifier, ToolbarStyle.Black, null, leading, ComposableSingletons.slotCenter, trailing)
}

@Composable
fun DefaultSlotToolbar(
    modifier: Modifier.Companion = Modifier,
    leading: @Composable BoxScope.() -> Unit = ComposableSingletons.defaultSlotStart,
    trailing: @Composable BoxScope.() -> Unit = ComposableSingletons.defaultSlotEnd,
) {
    // No mode is passed, so the default Invert style applies, and it requires the theme colours.
    AppOverlayToolbar(
        modifier = modifier,
        content = leading,
        leading = ComposableSingletons.defaultSlotCenter,
        trailing = trailing,
    )
}

@Composable
fun TitledToolbar(
    modifier: Modifier = Modifier,
    title: String,
    startPadding: Dp = 48.dp,
    endPadding: Dp = 48.dp,
    mode: ToolbarStyle = ToolbarStyle.Invert,
    content: @Composable BoxScope.() -> Unit = ComposableSingletons.titledStart,
    actions: @Composable BoxScope.() -> Unit = ComposableSingletons.titledEnd,
) {
    // The title lambda is passed as the centre slot, between the caller's start and end slots.
    AppOverlayToolbar(modifier, mode, null, content, {
        // The padding narrows the text's space by startPadding + endPadding. With the defaults and
        // a 360dp inner width, the title gets at most 264dp before it ellipsizes.
        val titleModifier = Modifier.padding(start = startPadding, end = endPadding)
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val titleStyle = typography.title.h6Medium
        val customColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // With maxLines = 1 and Ellipsis, a long title is cut to one line and never grows the
        // toolbar's height.
        Text(
            text = title,
            modifier = titleModifier,
            color = customColors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle,
        )
    }, actions)
}
