/*
 * Builds the Compose pieces of a catalog home screen: themed buttons, tiles and labels, a section
 * header with a horizontal product row added to a lazy list, and a three-column category grid that
 * ends in an add tile. Most pieces read colors and typography from composition locals and throw an
 * Exception when the custom theme has not provided them. ItemGrid lays out categories in rows of
 * three, stores the measured height of full-row tiles in shared state, and gives that height to
 * the LevelIndicator tile that fills the last row's free slots. ScreenContent collects the screen
 * state, sends refresh and retry to the same HomeComposables object, and shares one lazy list
 * state between the scroll command effect and the content.
 */
package app.catalog2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.brand2.Brand
import app.catalog.ActionCallbackAdapter
import app.clicks.BrandClickHandler
import authrequired.ComponentReference
import catalog.DispatchClickRef
import app.ui.utils.ScrollCommandEffect
import app.dialog2.NavigationActionReference
import catalog2.Category
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.currentColors
import app.theme.currentTypography
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout as SlotContainer
import coil.compose.AsyncImage
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function5

@Composable
fun IconTextButton(onClick: DispatchClickRef, modifier: Modifier = Modifier) {
    val colors: CustomColors = LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Row(
        modifier = modifier
            .background(colors.button.invert, RectangleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val label = stringResource(R.string.add_product_btn)
        val style = (LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).accent.chip
        val textColor = (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
        Text(
            text = label,
            color = textColor,
            style = style,
        )
        // With a null contentDescription, accessibility services read only the label text.
        Icon(painterResource(R.drawable.add_outlined), contentDescription = null)
    }
}

@Composable
fun StyledText(modifier: Modifier, text: String) {
    val typography: AppTypography = LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val colorPalette: CustomColors = LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Text(
        text = text,
        modifier = modifier,
        color = colorPalette.text.primary,
        style = typography.base.sectionTitle,
    )
}

@Composable
fun ComponentSection(component: HomeComposables, modifier: Modifier = Modifier) {
    SlotContainer(
        modifier = modifier,
        first = { ScreenRenderer(component) },
        second = { ItemHeaderRenderer(component) },
    )
}

@Composable
fun TitledItem(title: Category, onWishlist: Function0<Unit>, gridState: Modifier) {
    val colors: CustomColors = LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Box(
        modifier = gridState
            .background(colors.button.invert, RectangleShape)
            .aspectRatio(1f)
            .clickable(onClick = onWishlist),
    ) {
        AsyncImage(
            model = title.imageUrl,
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd),
        )
        val style = (LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).base.tileTitle
        val color = (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
        Text(
            text = title.name,
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp)
                .align(Alignment.TopStart),
            color = color,
            style = style,
        )
    }
}

@Composable
fun LevelIndicator(onClick: ActionCallbackAdapter, refreshImage: Int, modifier: Modifier) {
    val density = LocalDensity.current
    // a third of the window width
    val thirdOfScreen = with(density) { LocalWindowInfo.current.containerSize.width.toDp() } / 3
    // Values 1 and 2 each pick their own drawable. Any other value, including 3 when the last row
    // has no categories, falls to the else branch.
    val imageRes = when (refreshImage) {
        1 -> 2131231403
        2 -> 2131231404
        else -> 2131231405
    }
    val colors: CustomColors = LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Box(
        modifier = modifier
            .background(colors.button.invert, RectangleShape)
            .clickable(onClick = onClick),
    ) {
        // FillBounds stretches the drawable to the tile's size whatever its aspect ratio, because
        // ItemGrid sets the tile's height.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        val label = stringResource(R.string.sell)
        val style = (LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).base.tileTitle
        val color = (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
        // With two free slots, the label's end padding is a third of the window width, so the text
        // wraps before reaching the right part of the wider tile. Otherwise the end padding is
        // 24dp.
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = if (refreshImage == 2) thirdOfScreen else 24.dp)
                .align(Alignment.TopStart),
            color = color,
            style = style,
        )
    }
}

/**
 * Adds a header item and then a horizontal product row to the given lazy list scope; postRow is
 * the string resource id of the header. The callbacks pass through unchanged: gridColumns becomes
 * onFavoriteClick, gridState becomes onViewedClick, and callbackReference goes to CategoryRow as
 * brands.
 */
fun populateItemList(brandScope: LazyListScope, postRow: Int, height: List<Product>, callbackReference: List<ProductId>, gridColumns: Function5<OfferId, ProductId, SearchQueryData, SourceData, PositionData, Unit>, gridState: Function5<OfferId, ProductId, SearchQueryData, SourceData, PositionData, Unit>, onSelect: Function2<ProductId, Boolean, Unit>) {
    // An empty product list adds nothing, so a header never appears without a row under it.
    if (height.isEmpty()) {
        return
    }
    brandScope.item {
        val itemLabel = stringResource(id = postRow)
        StyledText(
            modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
            text = itemLabel,
        )
    }
    brandScope.item {
        val padding = 16.dp
        // This layout measures the row with the incoming constraints, places it at the origin and
        // reports exactly the measured size.
        LazyRow(
            modifier = Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
            contentPadding = PaddingValues(horizontal = padding),
            horizontalArrangement = Arrangement.spacedBy(padding),
        ) {
            CategoryRow(
                categories = height,
                brands = callbackReference,
                onSelect = onSelect,
                onFavoriteClick = gridColumns,
                onViewedClick = gridState,
            )
        }
    }
}

@Composable
fun ClickableLabel(brand: Brand, onClick: BrandClickHandler) {
    val colors: CustomColors = LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Box(
        modifier = Modifier
            .background(colors.button.invert, RectangleShape)
            .clickable(onClick = onClick),
    ) {
        val style = (LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).accent.chip
        val color = (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
        Text(
            text = brand.name,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style,
        )
    }
}

@Composable
fun ItemGrid(categories: List<Category>, outputHandler: ReviewsGalleryOutputHandler, onAddClick: ActionCallbackAdapter, navController: NavigationActionReference, gridState: ComponentReference) {
    // Integer division gives the number of complete rows, and one more row is always added for the
    // remainder and the add tile. For 7 categories: fullRows 2, rowCount 3, and the last row holds
    // category 6 plus an add tile two slots wide. For 6 the last row holds only the add tile,
    // three slots wide. For 0 the grid is just that tile.
    val fullRows = categories.size / 3
    val rowCount = fullRows + 1
    // Holds the height in pixels of a full-row tile, written by onSizeChanged. A value of 0 means
    // no tile has been measured yet or there are no full rows, and the add tile then falls back to
    // an aspect ratio.
    val tileHeight = remember { mutableIntStateOf(0) }
    Column {
        StyledText(Modifier.padding(vertical = 16.dp), stringResource(R.string.item_grid))
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Both buttons have weight 1f, so they split the row width equally. The first invokes
            // navController and the second invokes gridState.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(currentColors().surface.secondary, RectangleShape)
                    .clickable { navController() }
                    .padding(vertical = 20.dp),
                contentAlignment = Alignment.Center,
            ) {
                val label = stringResource(2131951801)
                val style = currentTypography().base.buttonLabel
                Text(
                    text = label,
                    color = currentColors().text.accent,
                    style = style,
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(currentColors().surface.secondary, RectangleShape)
                    .clickable { gridState() }
                    .padding(vertical = 20.dp),
                contentAlignment = Alignment.Center,
            ) {
                val label = stringResource(2131951800)
                val style = currentTypography().base.buttonLabel
                Text(
                    text = label,
                    color = currentColors().text.accent,
                    style = style,
                )
            }
        }
        for (row in 0 until rowCount) {
            Row {
                // Every row before fullRows has three categories, so the index row * 3 + column
                // stays within the list.
                if (row != fullRows) {
                    Row(
                        modifier = Modifier.padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        for (column in 0 until 3) {
                            // Tiles in a full row share the same weight and are square, so each
                            // one reports the same height into tileHeight.
                            TitledItem(
                                categories[row * 3 + column],
                                { outputHandler(categories[row * 3 + column]) },
                                Modifier
                                    .weight(1f)
                                    .onSizeChanged(remember { { size: IntSize -> tileHeight.intValue = size.height } }),
                            )
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier.padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        val remainder = categories.size % 3
                        for (column in 0 until remainder) {
                            TitledItem(
                                categories[row * 3 + column],
                                { outputHandler(categories[row * 3 + column]) },
                                Modifier.weight(1f),
                            )
                        }
                        // the add tile fills the free slots of the last row
                        val freeSlots = 3 - categories.size % 3
                        // A weight equal to freeSlots makes the add tile as wide as the slots it
                        // stands in for, leaving aside the 4dp gaps.
                        LevelIndicator(
                            onAddClick,
                            freeSlots,
                            Modifier
                                .weight(freeSlots.toFloat())
                                .then(
                                    if (tileHeight.intValue > 0) {
                                        Modifier.height(with(LocalDensity.current) { tileHeight.intValue.toDp() })
                                    } else {
                                        Modifier.aspectRatio(freeSlots.toFloat())
                                    },
                                ),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ScreenContent(uiState: HomeComposables, contentModifier: Modifier = Modifier) {
    // The list state is remembered here so the same state reaches both ScrollCommandEffect and
    // HomeContent, letting scroll commands move the list that HomeContent shows.
    val listState = rememberLazyListState()
    // Recomposes whenever the screenState flow emits, and the value is passed to
    // PullRefreshLceWidget as its state.
    val screenState by uiState.screenState.collectAsState()
    ScrollCommandEffect(uiState.scrollCommands, listState)
    PullRefreshLceWidget(
        state = screenState,
        onRefresh = { uiState.refresh() },
        onRetry = { uiState.retry() },
        modifier = Modifier.fillMaxSize(),
    ) {
        // it is the value PullRefreshLceWidget hands to its content lambda. contentModifier goes
        // only to HomeContent, while the widget itself always fills the available size.
        HomeContent(it, uiState, listState, contentModifier)
    }
}
