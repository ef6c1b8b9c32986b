/*
 * Shows a product color picker. A header row holds the selected color's name and a link, and below
 * it appears either a grid of swatches or a list of named rows. The caller owns the selection and
 * the showColors flag, and clicks only reach it through onColorClick and onFilterClick, so nothing
 * changes until it recomposes with new values. The grid's column count comes once from the screen
 * width and is remembered. Each text and row reads the custom theme locals and throws if they are
 * not provided.
 */
package app.ui.product

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.product3.ProductColor
import app.banner2.ColorSwatch
import app.theme.LocalCustomColors
import app.theme.LocalTypography as LocalCustomTypography

/**
 * Swatch width in dp. With the 12 dp gap, each extra column costs 48 dp.
 */
const val CellSize = 36f
/**
 * Width in dp held back from the screen before columns are counted. The column formula subtracts
 * it.
 */
const val CellMinWidth = 32f

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun ColorPicker(
    modifier: Modifier,
    selectedColor: ProductColor?,
    colors: List<ProductColor>,
    showColors: Boolean,
    onColorClick: (ProductColor) -> Unit,
    onFilterClick: () -> Unit,
) {
    // For a 360 dp screen, (360 - 32 + 12) / 48 = 7.08, which truncates to 7 columns. Seven
    // swatches use 7*36 + 6*12 = 324 dp, leaving room for the 32 dp reserve.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // Number of swatches shown per row in the grid.
    val filterState = remember { mutableIntStateOf(((screenWidth - CellMinWidth + 12f) / (CellSize + 12f)).toInt()) }
    Column(modifier = modifier) {
        Row {
            // With no selection, the name is empty, but the weighted Text still takes the free
            // width. This keeps the link pushed to the right edge.
            val selectedName = selectedColor?.name ?: ""
            val nameColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val nameTypography = LocalCustomTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            // Weight 1 with single-line ellipsis means a long name is cut short instead of pushing
            // the link out of the row.
            Text(
                text = selectedName,
                modifier = Modifier.weight(1f),
                color = nameColors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = nameTypography.body.small,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Uses filter_quantity while the grid is shown and show_colors while the list is
            // shown. The label always names the other view.
            val filterLabel = stringResource(if (showColors) R.string.filter_quantity else R.string.show_colors)
            val filterColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val filterTypography = LocalCustomTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = filterLabel,
                modifier = Modifier.clickable(onClick = onFilterClick),
                color = filterColors.text.link,
                style = filterTypography.link.linkRegular,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // This block and the one below use opposite flags, so exactly one is visible. Toggling
        // animates one out and the other in.
        AnimatedVisibility(visible = showColors) {
            Column {
                val columns = filterState.intValue
                // Splits the colors into rows of at most the column count. For example, 10 colors
                // with 7 columns give rows of 7 and 3.
                val rows = colors.chunked(columns)

                // The 12 dp spacer comes before every row, including the first. The first row
                // therefore sits 28 dp below the header.
                rows.forEach { rowColors ->
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        rowColors.forEachIndexed { index, color ->
                            if (index > 0) {
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                            // A swatch is marked selected by equality with selectedColor. It is
                            // disabled when the color is unavailable.
                            ColorSwatch(
                                colorUrl = color.colorUrl,
                                selected = color == selectedColor,
                                enabled = color.isAvailable,
                                size = 36.dp,
                                onColorClick = { onColorClick(color) },
                            )
                        }
                    }
                }
            }
        }

        AnimatedVisibility(visible = !showColors) {
            Column {
                colors.forEach { color ->
                    val chipBackground =
                        if (color == selectedColor) {
                            // Only the selected row gets the card background. All other rows are
                            // transparent.
                            val selectedColors = LocalCustomColors.current
                                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                            selectedColors.common.backgroundCard
                        } else {
                            Color.Transparent
                        }
                    // The row is clickable only when the color is available. Padding comes last,
                    // so the background and click area include the padding.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .then(
                                    if (color.isAvailable) Modifier.clickable { onColorClick(color) } else Modifier,
                                )
                                .background(chipBackground)
                                .padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ColorSwatch(
                            colorUrl = color.colorUrl,
                            selected = color == selectedColor,
                            enabled = color.isAvailable,
                            size = 36.dp,
                            onColorClick = { onColorClick(color) },
                        )
                        // spacedBy(8.dp) adds 8 dp on each side of this spacer. The swatch and the
                        // name end up 24 dp apart.
                        Spacer(modifier = Modifier.width(8.dp))
                        val chipColors = LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                        val chipTypography = LocalCustomTypography.current
                            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                        // Weight 1 gives the name all width left after the swatch. Long names wrap
                        // here, since no maxLines is set.
                        Text(
                            text = color.name,
                            modifier = Modifier.weight(1f),
                            color = chipColors.text.primary,
                            style = chipTypography.body.small,
                        )
                    }
                }
            }
        }
    }
}
