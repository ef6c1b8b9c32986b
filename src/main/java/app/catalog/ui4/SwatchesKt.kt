/*
 * Draws a product's option preview as a row of overlapping circular color thumbnails and a row of
 * volume tags. Each row is capped and followed by a "+n" count of hidden entries. swatchPanel
 * decides which rows appear and tells each row whether the other is present, which shrinks that
 * row's cap from three to one. Every text and border color and text style comes from
 * LocalCustomColors and LocalTypography, so these composables must run under a theme that provides
 * them or they throw.
 */
package app.catalog.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import catalog2.GluingInfo
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import utils.imageSize

/**
 * Called from swatchPanel only with a non-empty list; given an empty list directly it draws an
 * empty row and no count, because visible and colorUrls then both have size zero.
 */
@Composable
fun colorSwatchRow(colorUrls: List<GluingInfo.ColorOption>, showVolume: Boolean) {
    // Only one swatch fits next to the volumes, otherwise up to three are shown.
    val visible = remember(colorUrls, showVolume) {
        if (showVolume) colorUrls.take(1) else colorUrls.take(3)
    }
    // Example: five colors with showVolume true give one visible swatch and more = 4, shown as
    // "+4". Three colors with showVolume false show all three, so more is null and no count is
    // drawn.
    val more = remember(colorUrls, visible) {
        if (visible.size == colorUrls.size) {
            null
        } else {
            colorUrls.size - visible.size
        }
    }
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Loops over indices rather than items because the index drives both stacking and shift.
        // For example, the third swatch (idx 2) gets zIndex -2 and moves 8 dp left.
        visible.indices.forEach { idx ->
            val isSelected = visible[idx].selected
            // The border marks the selected option. Both branches throw when LocalCustomColors is
            // not provided.
            val borderColor = if (isSelected) {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).button.primary
            } else {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).stroke.defaultStroke
            }
            // Swatches overlap to the left, each one drawn below the previous.
            Box(
                modifier = Modifier
                    .zIndex(-1f * idx)
                    .offset(x = (-4 * idx).dp)
                    .border(1.dp, borderColor, CircleShape)
                    .size(16.dp),
            ) {
                // The image is requested at imageSize(24) and drawn at 14 dp inside the 16 dp
                // bordered circle, leaving 1 dp on each side for the border. The default card art
                // shows while loading and on failure.
                AsyncImage(
                    ImageRequest.Builder(LocalContext.current)
                        .size(imageSize(24))
                        .data(visible[idx].image).build(),
                    placeholder = painterResource(R.drawable.default_card_art),
                    error = painterResource(R.drawable.default_card_art),
                    contentDescription = null,
                    modifier = Modifier
                        .size(14.dp)
                        .clip(CircleShape)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        if (more != null) {
            // Uses the secondary text color and the tags style, the same as the count in
            // volumeRow.
            AppTextMore(more)
        }
    }
}

/**
 * Renders the hidden-color count with a 4 dp gap before it.
 */
@Composable
private fun AppTextMore(more: Int) {
    Text(
        "+$more",
        Modifier.padding(start = 4.dp),
        (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.secondary,
        style = (LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).tags.style,
    )
}

/**
 * Either list may be empty, and with both empty the row has no children. The 8 dp spacer is added
 * only after swatches, so volumes alone start flush at the modifier's edge.
 */
@Composable
fun swatchPanel(
    colorUrls: List<GluingInfo.ColorOption>,
    volumes: List<GluingInfo.Volume>,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (colorUrls.isNotEmpty()) {
            // Passing volumes.isNotEmpty() limits the swatches to one when volume tags follow.
            colorSwatchRow(colorUrls, volumes.isNotEmpty())
            Spacer(Modifier.padding(start = 8.dp))
        }
        if (volumes.isNotEmpty()) {
            // Same handshake in reverse: when colors are present, only one volume tag is shown.
            volumeRow(volumes, colorUrls.isNotEmpty())
        }
    }
}

/**
 * Applies colorSwatchRow's take-one-or-three rule and "+n" count to volume tags, but places the
 * tags side by side instead of overlapping them.
 */
@Composable
fun volumeRow(
    volumes: List<GluingInfo.Volume>,
    showColors: Boolean,
) {
    // Only one volume fits next to the swatches, otherwise up to three are shown.
    val visible = remember(volumes, showColors) {
        if (showColors) volumes.take(1) else volumes.take(3)
    }
    // Example: four volumes with showColors false show three tags and more = 1, rendered as "+1".
    val more = remember(volumes, visible) {
        if (visible.size == volumes.size) {
            null
        } else {
            volumes.size - visible.size
        }
    }
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The end padding comes before border and background, so it leaves a 4 dp gap outside each
        // tag rather than space inside it.
        visible.forEach { volume ->
            Box(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .then(
                        when (volume.selected) {
                            // Only the selected volume gets the 1 dp primary border, with the same
                            // 4 dp corners as the background.
                            true -> Modifier.border(
                                1.dp,
                                (LocalCustomColors.current
                                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).button.primary,
                                RoundedCornerShape(4.dp),
                            )
                            // Unselected volumes add nothing here and keep only the filled
                            // background.
                            false -> Modifier
                        }
                    )
                    .background(
                        (LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).button.pressedDisabled,
                        RoundedCornerShape(4.dp),
                    ),
            ) {
                // Shows the volume's value as given, padded 6 dp sideways and 4 dp vertically
                // inside the rounded background.
                Text(
                    volume.value,
                    Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
                    (LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
                    style = (LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).tags.style,
                )
            }
        }
        if (more != null) {
            // The same "+n" label as AppTextMore, written inline here.
            Text(
                "+$more",
                Modifier.padding(start = 4.dp),
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.secondary,
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).tags.style,
            )
        }
    }
}
