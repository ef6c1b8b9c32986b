/*
 * Draws compact previews of a product's color options and volumes. ColorRow shows up to five round
 * color thumbnails loaded with Coil, and VolumeRow shows up to three volume labels in rounded
 * boxes; each adds a "+N" counter for the items it hides. ColorSection stacks the two rows
 * centered and leaves out a row whose list is empty. Selected items get a 1dp border in the
 * theme's primary button color. Every read of LocalCustomColors or LocalTypography throws when the
 * value is null, so these composables only work inside a composition that provides the custom
 * theme.
 */
package app.catalog.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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

import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.utils.rememberPx as dpToPx

import catalog2.GluingInfo.ColorOption
import catalog2.GluingInfo.Volume

import coil.compose.AsyncImage
import coil.request.ImageRequest

import kotlin.math.roundToInt

@Composable
fun ColorRow(
    items: List<ColorOption>
) {
    val visibleItems = items.take(5) // Сколько цветов показывать
    // Null when every item fits, otherwise the number of hidden items. For example, 7 colors leave
    // 5 visible, so the counter reads "+2". An empty list gives 0 == 0, which means null and no
    // counter. The value is recomputed when either key changes.
    val extraCount = remember(items, visibleItems) { if (visibleItems.size == items.size) null else (items.size - visibleItems.size) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally) // Отступ между плашками
    ) {
        visibleItems.forEach { colorItem ->
            val s = if (colorItem.selected) {
                val customColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Modifier.border(1.dp, customColors.button.primary, CircleShape)
            } else Modifier
            // The request size is the 24dp slot converted to pixels and rounded, so the image is
            // loaded at the size it is shown. At a density of 2.0 that is 48px. The same drawable
            // is used both while loading and on error.
            AsyncImage(
                modifier = s.size(24.dp).clip(CircleShape),
                model = ImageRequest.Builder(LocalContext.current)
                    .size(dpToPx(24.dp).roundToInt())
                    .data(colorItem.image)
                    .build(),
                error = painterResource(id = R.drawable.ic_launcher_background),
                placeholder = painterResource(id = R.drawable.ic_launcher_background),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }

        // This branch is reached only when the list was cut to five items, and the counter follows
        // the last thumbnail in the same row.
        if (extraCount != null) {
            val customColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = "+$extraCount",
                color = customColors.text.primary,
                style = typography.caption.small,
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}

@Composable
fun VolumeRow(
    items: List<Volume>
) {
    val volumes = items.take(3)
    // This follows the same rule as the color row, but with a limit of three. Five volumes give
    // "+2", and three or fewer give null.
    val extraVolumesCount = remember(items, volumes) { if (volumes.size == items.size) null else (items.size - volumes.size) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
    ) {
        volumes.forEach { item ->
            val s = if (item.selected) {
                val customColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                // The border uses the same RoundedCornerShape(4.dp) as the background below, so
                // the outline follows the label's rounded corners.
                Modifier.border(1.dp, customColors.button.primary, RoundedCornerShape(4.dp))
            } else Modifier
            val customColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Box(
                modifier = s.background(
                    color = customColors.button.pressedDisabled,
                    shape = RoundedCornerShape(4.dp),
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                val typography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                // The volume's value is shown as given, with horizontal padding only, so the box
                // height comes from the tags text style.
                Text(
                    text = item.value,
                    color = customColors.text.secondary,
                    style = typography.tags.style,
                    modifier = Modifier.padding(horizontal = 6.dp)
                )
            }
        }
        if (extraVolumesCount != null) {
            val customColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = "+$extraVolumesCount",
                color = customColors.text.secondary,
                style = typography.tags.style,
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}


@Composable
fun ColorSection(
    colorUrls: List<ColorOption>,
    volumes: List<Volume>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty list drops its row entirely. spacedBy(12.dp) only adds space between children
        // that are present, so a lone row gets no gap.
        if (colorUrls.isNotEmpty()) {
            ColorRow(items = colorUrls)
        }

        if (volumes.isNotEmpty()) {
            VolumeRow(items = volumes)
        }
    }
}
