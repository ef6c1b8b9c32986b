/*
 * Shows a centred brands heading above a two-column grid of brand images, one cell for each entry
 * in brands. Each cell gets a BrandClickLambda built from the same list and its own index, so a
 * tap reports that brand's code through onOpenBrand. A placeholder drawable is shown while an
 * image loads and when it fails.
 */
package app.home.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.TwoColumnGrid
import app.theme.LocalTypography
import catalog2.BrandCode
import coil.compose.AsyncImage
import shop.detail.ShopBrand

@Composable
fun BrandsSection(
    brands: List<ShopBrand>,
    onOpenBrand: (BrandCode) -> Unit,
) {
    // Throws during composition if no enclosing theme supplies typography.
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    Text(
        text = stringResource(R.string.home_screen_brands),
        style = typography.title.body,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth(),
    )
    // The grid is sized from brands.size and indexes into the same list inside content. Example:
    // with five brands, cells 0, 2 and 4 get an 8dp end gap and cells 1 and 3 get an 8dp start
    // gap, which leaves a 16dp gutter between the columns.
    TwoColumnGrid(
        itemCount = brands.size,
        content = { index ->
            AsyncImage(
                model = brands[index].imageUrl,
                contentDescription = null,
                modifier = Modifier
                    // Even cells sit in the left column, odd cells in the right one.
                    .padding(
                        start = if (index % 2 == 0) 0.dp else 8.dp,
                        top = 16.dp,
                        end = if (index % 2 == 0) 8.dp else 0.dp,
                    )
                    .fillMaxWidth()
                    .size(171.dp, 129.dp)
                    .clickable(
                        onClick = BrandClickLambda(
                            onOpenBrand,
                            brands,
                            index,
                        ),
                    ),
                placeholder = painterResource(R.drawable.brand_icon_placeholder),
                error = painterResource(R.drawable.brand_icon_placeholder),
                contentScale = ContentScale.Crop,
            )
        },
        modifier = Modifier.padding(top = 20.dp),
    )
}
