/*
 * Composables that draw placeholder (skeleton) screens: themed header text above gray bars
 * produced by ListSection. Every section reads LocalTypography and LocalCustomColors and throws if
 * either is missing, so they must run inside a composition that provides both. TitleSection,
 * SpacedBox and FooterSection share one shape: a header line, a spacer, then a LazyColumn of three
 * default bars. TopSection instead stacks bars inside two filled containers.
 */
package app.error.retry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * Draws a label-styled header, then a padded container with two full-width bars and one 80dp bar,
 * then a second container holding one 80dp bar, with 16, 12, 16 and 8dp gaps between them.
 */
@Composable fun TopSection(
    modifier: Modifier,
) {
    Column(
        modifier = modifier
    ) {
        // Generic Header Item
        val header = stringResource(2131952515)
        // The elvis throw turns a missing theme local into an immediate exception during
        // composition instead of a null dereference later.
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val headerStyle = typography.styles.label
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = header,
            color = colors.textColor.primary,
            style = headerStyle
        )

        Spacer(modifier = Modifier.height(16.dp))

        // This reads the same composition local a second time, so inside one composition it yields
        // the same colors value as above.
        val containerColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Column(
            modifier = Modifier
                .background(containerColors.background.container, RectangleShape)
                .padding(horizontal = 12.dp, vertical = 20.dp)
        ) {
            ListSection()
            Spacer(modifier = Modifier.height(12.dp))
            ListSection()
            Spacer(modifier = Modifier.height(16.dp))
            // Passing a width makes this bar a fixed 80dp; the two bars above it stretch to the
            // container width.
            ListSection(width = 80.dp)
        }

        Spacer(modifier = Modifier.height(8.dp))

        val footerColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // This block gets fillMaxWidth so its background spans the full width even though its only
        // child is an 80dp bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(footerColors.background.container, RectangleShape)
                .padding(horizontal = 12.dp, vertical = 20.dp)
        ) {
            ListSection(width = 80.dp)
        }
    }
}

/**
 * Shows the title in upper case with the title style, start-aligned inside 16dp horizontal
 * padding; for example "Retry" is displayed as "RETRY".
 */
@Composable fun TitleSection(
    modifier: Modifier,
    title: String,
) {
    // Only the size of this list matters: the items lambda ignores each value, so three entries
    // give three bars.
    val rows = listOf(1, 2, 3)

    Column(
        modifier = modifier
    ) {
        // Generic Header Item
        val titleModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
        val text = title.uppercase()
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val titleStyle = typography.styles.title
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = text,
            modifier = titleModifier,
            color = colors.textColor.primary,
            textAlign = TextAlign.Start,
            style = titleStyle
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Each row is a ListSection with default arguments, so each is a full-width bar 24dp high.
        LazyColumn {
            items(rows) {
                ListSection()
            }
        }
    }
}

/**
 * Sizes a bar from width and height: a null width means fill the available width, otherwise the
 * exact width; height defaults to 24dp. The box is filled with the placeholder background color,
 * and the modifier from shimmer(type) is added through composed, so it is built separately for
 * each element that uses it.
 */
@Composable fun ListSection(
    modifier: Modifier = Modifier,
    width: Dp? = null,
    height: Dp = 24.dp,
    type: PlaceholderType = PlaceholderType.Content,
) {
    // The modifier argument is not applied; the box is always built from a plain Modifier.
    val sizeModifier = (if (width != null) Modifier.width(width) else Modifier.fillMaxWidth())
        .height(height)
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Box(
        modifier = sizeModifier
            .background(colors.placeholder.background, RectangleShape)
            // Placeholder effect for the given type
            .composed { shimmer(type) }
    )
}

/**
 * Same layout as TitleSection, except that the header is a string resource in body style,
 * centered, with a 20dp gap before the three bars.
 */
@Composable fun SpacedBox(
    modifier: Modifier,
) {
    val rows = listOf(1, 2, 3)

    Column(
        modifier = modifier
    ) {
        // Generic Header Item
        val titleModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
        // The text comes from a resource id, so it follows the device locale and does not depend
        // on any argument.
        val text = stringResource(2131952578)
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val bodyStyle = typography.styles.body
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = text,
            modifier = titleModifier,
            color = colors.textColor.primary,
            textAlign = TextAlign.Center,
            style = bodyStyle
        )

        Spacer(modifier = Modifier.height(20.dp))

        LazyColumn {
            items(rows) {
                ListSection()
            }
        }
    }
}

/**
 * Same structure as SpacedBox: a centered body-style header from a different string resource, a
 * 20dp gap, then three default bars in a LazyColumn.
 */
@Composable fun FooterSection(
    modifier: Modifier,
) {
    val rows = listOf(1, 2, 3)

    Column(
        modifier = modifier
    ) {
        // Generic Header Item
        val titleModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
        val text = stringResource(2131951779)
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val bodyStyle = typography.styles.body
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = text,
            modifier = titleModifier,
            color = colors.textColor.primary,
            textAlign = TextAlign.Center,
            style = bodyStyle
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Because the row values are ignored, changing the length of rows is the only way to
        // change how many bars appear here.
        LazyColumn {
            items(rows) {
                ListSection()
            }
        }
    }
}
