/*
 * Renders a product reviews screen whose data and actions all come from a ReviewsComponent: the
 * top-level composable collects the component's flows, shows the loaded RatingSummary through
 * LoadStateContent and hosts a sort-order bottom sheet. ReviewsContent draws a lazy list of
 * reviews under a header (rating summary, distribution, photo strip, sort control, filter chips)
 * that is layered on top of the list and moved by a vertical offset. That offset, and the measured
 * header, filter-bar and bottom-bar heights, are shared mutable states: a nested scroll connection
 * gets the offset and heights, the list's top padding follows offset plus header height, and its
 * bottom padding follows the offer bar. ReviewCard renders a single review with optional text
 * sections, photos, visit info and like/dislike buttons whose clicks go back to the caller.
 */
package app.review

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.BottomSheet
import app.widgets.AppButton
import app.widgets.ButtonStyle
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import dateformat.formatDate
import ratings.RatingDistribution
import app.product3.Opinion
import reviewdata.RatingSummary
import catalog2.Review
import review.ReviewFilter
import reviewfilter.ReviewSortOrder
import scrollindicator.ScrollIndicator
import scrollindicator.rememberScrollIndicatorState
import stars.RatingStars
import app.catalog.ui4.StarShape
import app.theme.CustomTheme
import widgets.LoadStateContent
import widgets.Screen
import widgets.SelectableRow

@Composable
fun ReviewFlagsSheet(
    component: ReviewsComponent,
) {
    // The list state is taken from the component rather than remembered here, so the scroll
    // position is held by the component and handed down to ReviewsContent.
    val listState = component.listState
    val state by component.state.collectAsState()
    val sortOrder by component.sortOrder.collectAsState()

    Screen(
        topBar = { ReviewsTopBar() },
    ) {
        // Arguments are positional: component::onRefresh is passed for two callbacks, and the
        // trailing lambda runs with the loaded RatingSummary.
        LoadStateContent(
            state,
            component::onRefresh,
            component::onRefresh,
            null,
            false,
            null,
        ) { summary ->
            ReviewsContent(component, summary, listState)
        }
    }

    // The sheet's visibility is driven by component.sortSheet; its rows list every ReviewSortOrder
    // entry and mark the one equal to the collected sortOrder.
    BottomSheet(component.sortSheet) {
        Column {
            Text(
                text = stringResource(2131952720),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = CustomTheme.typography.heading.titleLarge,
            )
            Spacer(Modifier.height(16.dp))
            // Selecting a row only reports the choice through onSortOrderSelected; the check mark
            // moves once the component's sortOrder flow emits the new value.
            ReviewSortOrder.entries.forEachIndexed { index, order ->
                Row(Modifier.padding(horizontal = 16.dp)) {
                    SelectableRow(
                        text = stringResource(order.titleRes),
                        selected = order == sortOrder,
                        onClick = { component.onSortOrderSelected(order) },
                    )
                }
                // Gaps go only between rows: with three entries lastIndex is 2, so spacers follow
                // rows 0 and 1, and the 40dp spacer below closes the sheet.
                if (index != ReviewSortOrder.entries.lastIndex) {
                    Spacer(Modifier.height(20.dp))
                }
            }
            Spacer(Modifier.height(40.dp))
        }
    }
}

/**
 * Each block after the name row appears only when its data is present; the photo row is clickable
 * only when onClick is given, and hideVisitInfo suppresses the visit line even when it has text.
 */
@Composable
fun ReviewCard(
    review: Review,
    onOpinionClick: (Review, Opinion) -> Unit,
    modifier: Modifier = Modifier,
    onClick: ((Review, String) -> Unit)? = null,
    hideVisitInfo: Boolean = false,
) {
    // The displayed author name (the anonymous label for anonymous reviews) is passed to the photo
    // click handler.
    val anonymousName = stringResource(2131952555)
    Column(modifier) {
        Row(Modifier.padding(16.dp)) {
            Column(Modifier.weight(1f)) {
                // Uses the same string resource as anonymousName, so the heading and the name sent
                // to the photo click handler always match.
                Text(
                    text = if (review.isAnonymous) stringResource(2131952555) else review.authorName,
                    color = CustomTheme.colors.text.primary,
                    style = CustomTheme.typography.heading.titleSmall,
                )
                // A null date drops the second line, leaving only the name beside the stars.
                review.date?.let { date ->
                    Text(
                        text = formatDate(date),
                        modifier = Modifier.padding(top = 2.dp),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.regular,
                    )
                }
            }
            RatingStars(review.rating, starSize = 16.dp)
        }

        // Summary, details and comment are each shown through ReviewSection only when non-empty,
        // always in this order, each with its own heading resource.
        review.summary.takeIf { it.isNotEmpty() }?.let {
            ReviewSection(stringResource(2131952714), review.summary)
        }

        review.details.takeIf { it.isNotEmpty() }?.let {
            ReviewSection(stringResource(2131952707), review.details)
        }

        review.comment.takeIf { it.isNotEmpty() }?.let {
            ReviewSection(stringResource(2131952706), review.comment)
        }

        review.photos.takeIf { it.isNotEmpty() }?.let { photos ->
            Spacer(Modifier.height(24.dp))
            // The click modifier covers the whole LazyRow, not single photos; with onClick null it
            // stays a plain Modifier and the row takes no clicks.
            val photosModifier = onClick?.let { click ->
                Modifier.clickable { click(review, if (review.isAnonymous) anonymousName else review.authorName) }
            } ?: Modifier
            LazyRow(photosModifier) {
                reviewPhotoItems(photos)
            }
        }

        // The visit text is passed as the format argument of the resource string and drawn in the
        // link color.
        review.visitInfo.takeIf { it.isNotEmpty() && !hideVisitInfo }?.let { visitInfo ->
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(2131952559, visitInfo),
                modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp),
                color = CustomTheme.colors.text.link,
                style = CustomTheme.typography.body.regular,
            )
        }

        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(2131952713),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.regular,
            )
            // With no opinion both icons use the inactive tint; after LIKE the like icon is active
            // and the dislike icon muted, and DISLIKE gives the reverse.
            val likeTint = when (review.userOpinion) {
                null -> CustomTheme.colors.icon.inactive
                Opinion.LIKE -> CustomTheme.colors.icon.active
                else -> CustomTheme.colors.icon.muted
            }
            // The click always sends Opinion.LIKE with the review; whether a repeat click clears
            // the opinion is up to the handler. Each icon remembers its own interaction source, so
            // their ripples are independent.
            Icon(
                painter = painterResource(2131231390),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { onOpinionClick(review, Opinion.LIKE) },
                    ),
                tint = likeTint,
            )
            val dislikeTint = when (review.userOpinion) {
                null -> CustomTheme.colors.icon.inactive
                Opinion.DISLIKE -> CustomTheme.colors.icon.active
                else -> CustomTheme.colors.icon.muted
            }
            // Mirrors the like icon, sending Opinion.DISLIKE.
            Icon(
                painter = painterResource(2131231389),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { onOpinionClick(review, Opinion.DISLIKE) },
                    ),
                tint = dislikeTint,
            )
        }
    }
}

// Heading followed by the section text of a review
@Composable
private fun ReviewSection(title: String, text: String) {
    // The title sits 8dp below the previous block and the text 4dp below the title, both inset
    // 16dp at the sides.
    Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        color = CustomTheme.colors.text.primary,
        style = CustomTheme.typography.body.emphasis,
    )
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
        color = CustomTheme.colors.text.primary,
        style = CustomTheme.typography.body.regular,
    )
}

/**
 * A null filter stands for the chip that shows all reviews; the chip reports its own filter, null
 * included, through onClick.
 */
@Composable
fun ReviewFilterChip(
    filter: ReviewFilter?,
    selectedFilters: List<ReviewFilter>,
    onClick: (ReviewFilter?) -> Unit,
) {
    // The "all" chip (null filter) is selected when no filter is chosen
    val isSelected = selectedFilters.contains(filter) || (selectedFilters.isEmpty() && filter == null)
    val backgroundColor =
        if (isSelected) {
            CustomTheme.colors.accent.primary
        } else {
            CustomTheme.colors.accent.light
        }
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .clickable { onClick(filter) }
            .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The when has no else branch, so these arms cover null and every ReviewFilter case; a
        // Rating chip's label is its star number.
        val text =
            when (filter) {
                is ReviewFilter.WithPhotos -> stringResource(2131952726)
                is ReviewFilter.Rating -> filter.stars.toString()
                null -> stringResource(2131952704)
            }
        Text(
            text = text,
            color = if (isSelected) CustomTheme.colors.text.onAccent else CustomTheme.colors.text.primary,
            style = CustomTheme.typography.heading.chip,
        )

        // The star tint checks list membership only; for a non-null filter this equals isSelected,
        // since the empty-list rule applies only to the null chip.
        if (filter is ReviewFilter.Rating) {
            val starColor =
                if (selectedFilters.contains(filter)) {
                    CustomTheme.colors.icon.selected
                } else {
                    CustomTheme.colors.icon.neutral
                }
            Box(
                Modifier
                    .padding(start = 4.dp)
                    .size(12.dp)
                    .clip(StarShape)
                    .background(starColor),
            )
        }
    }
}

/**
 * The header is a Column layered over the LazyColumn inside one Box; the list is pushed down by
 * the header's visible height, and the nested scroll connection moves the header through
 * headerOffset.
 */
@Composable
fun ReviewsContent(
    component: ReviewsComponent,
    summary: RatingSummary,
    listState: LazyListState,
) {
    val density = LocalDensity.current
    val state by component.state.collectAsState()
    val offer by component.offer.collectAsState()
    val sortOrder by component.sortOrder.collectAsState()
    val filters by component.filters.collectAsState()
    val selectedFilters by component.selectedFilters.collectAsState()
    // Null while the offer has no data; only a true value reserves room for the bottom bar.
    val isAvailable = offer.data?.isAvailable
    val isOfferAdded by component.isOfferAdded.collectAsState()
    val filteredSummary by component.filteredSummary.collectAsState()
    val scrollIndex = component.scrollToIndex.collectAsState()

    // Heights are in pixels as measured by onSizeChanged; they start at 0 until the first layout
    // pass reports them.
    val bottomBarHeight = remember { mutableIntStateOf(0) }
    val headerHeight = remember { mutableFloatStateOf(0f) }
    val filtersHeight = remember { mutableIntStateOf(0) }
    // Starts from the offset saved in the component, so the header resumes its collapse state when
    // this composable is recreated.
    val headerOffset = remember { mutableFloatStateOf(component.headerOffset) }

    // Writes every offset change back to the component, which is what the initial value above
    // reads.
    LaunchedEffect(headerOffset.floatValue) {
        component.headerOffset = headerOffset.floatValue
    }

    // The decay spec depends on density and the connection is remembered without keys, so it keeps
    // the first scope, spec and state holders for the life of this composition.
    val decaySpec = remember { SplineBasedFloatDecayAnimationSpec(density) }
    val scope = rememberCoroutineScope()
    val connection = remember {
        CollapsingHeaderConnection(headerOffset, headerHeight, filtersHeight, scope, decaySpec)
    }

    Box {
        Box(Modifier.fillMaxSize().nestedScroll(connection)) {
            // Example: a 168px bottom bar at density 2 gives 84dp plus 12dp, so 96dp; with no
            // available offer the padding is just 12dp.
            val bottomPadding =
                (if (isAvailable == true) with(density) { bottomBarHeight.intValue.toDp() } else 0.dp) + 12.dp
            // Top padding is offset plus header height, clamped at zero: a 600px header at offset
            // -200 leaves 400px; at offset -600 or less the list reaches the top.
            LazyColumn(
                modifier = Modifier
                    .padding(
                        top = with(density) {
                            (headerOffset.floatValue + headerHeight.floatValue).coerceAtLeast(0f).toDp()
                        },
                    )
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(top = 12.dp, bottom = bottomPadding),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                reviewItems(summary, component, state)
            }

            // Drawn after the list in the same Box, so it sits above it; offset moves it at
            // placement without changing its measured height.
            Column(
                Modifier
                    .onSizeChanged { headerHeight.floatValue = it.height.toFloat() }
                    .offset { IntOffset(0, headerOffset.floatValue.roundToInt()) },
            ) {
                Row(
                    modifier = Modifier
                        .background(CustomTheme.colors.background.card)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The filtered count falls back to the full summary's count while no filtered
                    // summary exists. The distribution below falls back to the full summary too.
                    val count = filteredSummary?.reviewCount ?: summary.reviewCount
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Building the BigDecimal from the text form rounds the printed digits
                        // half-up to one place, so 4.35 becomes 4.4, shown as "4,4" after the
                        // separator swap.
                        val ratingText = BigDecimal(summary.rating.toString())
                            .setScale(1, RoundingMode.HALF_UP)
                            .toString()
                            .replace('.', ',')
                        Text(
                            text = ratingText,
                            color = CustomTheme.colors.text.primary,
                            style = CustomTheme.typography.heading.display,
                        )
                        RatingStars(summary.rating, Modifier.padding(top = 8.dp), 16.dp)
                        // count serves both as the plural quantity and as the format argument.
                        Text(
                            text = pluralStringResource(2131820561, count, count),
                            color = CustomTheme.colors.text.primary,
                            maxLines = 1,
                            style = CustomTheme.typography.caption.regular,
                        )
                    }
                    // Distribution and count come from the same source when a filtered summary
                    // exists, so the bars match the filtered total.
                    RatingDistribution((filteredSummary ?: summary).ratingDistribution, count)
                }

                Spacer(Modifier.height(12.dp))
                // This line always uses the full summary's count, ignoring filters.
                Text(
                    text = stringResource(2131952705, summary.reviewCount),
                    modifier = Modifier.fillMaxWidth(),
                    color = CustomTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = CustomTheme.typography.heading.titleMedium,
                )
                Spacer(Modifier.height(12.dp))

                // The photo strip and its indicator appear only when the summary has photo URLs; a
                // click anywhere in the column calls onPhotosClick.
                val photoUrls = summary.photoUrls
                if (photoUrls.isNotEmpty()) {
                    val photosState = rememberLazyListState()
                    Column(Modifier.clickable { component.onPhotosClick() }) {
                        LazyRow(state = photosState) {
                            photoItems(summary)
                        }
                        // The indicator follows photosState and is sized for one position per
                        // photo URL.
                        val indicatorState = rememberScrollIndicatorState(photosState, photoUrls.size)
                        ScrollIndicator(
                            photosState,
                            Modifier.fillMaxWidth(),
                            indicatorState,
                            Orientation.Horizontal,
                            CustomTheme.colors.accent.primary,
                            CustomTheme.colors.accent.primary.copy(alpha = 0.2f),
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                }

                // Right-aligned control that shows the current sort title and reports clicks
                // through onSortClick.
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    Row(
                        modifier = Modifier
                            .clickable { component.onSortClick() }
                            .padding(vertical = 9.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(sortOrder.titleRes),
                            color = CustomTheme.colors.text.primary,
                            style = CustomTheme.typography.body.medium,
                        )
                        Icon(
                            painter = painterResource(2131231379),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))

                // The local copy lets the nullable flow value be checked once; the chip bar is
                // left out when filters are null or empty.
                val currentFilters = filters
                if (!currentFilters.isNullOrEmpty()) {
                    // The filter bar gets its background once the header has scrolled up to it
                    val barColor =
                        if (headerOffset.floatValue <= -headerHeight.floatValue + filtersHeight.intValue) {
                            CustomTheme.colors.background.bar
                        } else {
                            CustomTheme.colors.background.bar.copy(alpha = 0f)
                        }
                    val animatedBarColor by animateColorAsState(barColor)
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(animatedBarColor)
                            .onSizeChanged { filtersHeight.intValue = it.height }
                            .padding(vertical = 8.dp),
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The all-reviews chip always comes first, followed by one chip per
                        // filter.
                        item {
                            ReviewFilterChip(null, selectedFilters, component::onFilterClick)
                        }
                        items(filters.orEmpty()) { filter ->
                            ReviewFilterChip(filter, selectedFilters, component::onFilterClick)
                        }
                    }
                }
            }
        }

        // The bar shows only when the offer has data and is available; its measured height feeds
        // bottomPadding, which ignores any stale height once the offer is unavailable.
        offer.dataOrNull()?.let { offerData ->
            if (offerData.isAvailable) {
                Row(
                    modifier = Modifier
                        .background(CustomTheme.colors.background.bar)
                        .align(Alignment.BottomCenter)
                        .onSizeChanged { bottomBarHeight.intValue = it.height }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.padding(end = 12.dp).weight(1f)) {
                        Text(
                            text = offerData.product.name,
                            color = CustomTheme.colors.background.content,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = CustomTheme.typography.heading.subtitle,
                        )
                        Text(
                            text = offerData.description,
                            color = CustomTheme.colors.background.content,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = CustomTheme.typography.heading.subtitle,
                        )
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = offerData.price.toString(),
                                color = CustomTheme.colors.background.content,
                                style = CustomTheme.typography.body.medium,
                            )
                            // The old price, when present, is shown struck through after the
                            // current price.
                            offerData.oldPrice?.let { oldPrice ->
                                Text(
                                    text = oldPrice.toString(),
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = CustomTheme.colors.background.contentSecondary,
                                    textDecoration = TextDecoration.LineThrough,
                                    style = CustomTheme.typography.body.medium,
                                )
                            }
                        }
                    }
                    // Text and style switch on isOfferAdded; the click passes the whole offer
                    // state, not only its data.
                    AppButton(
                        text = stringResource(if (isOfferAdded) 2131952711 else 2131952703),
                        onClick = { component.onOfferButtonClick(offer) },
                        style = if (isOfferAdded) ButtonStyle.Secondary else ButtonStyle.Primary,
                    )
                }
            }
        }
    }

    // Runs whenever the requested index changes and scrolls only when it is non-null.
    LaunchedEffect(scrollIndex.value) {
        scrollIndex.value?.let { listState.animateScrollToItem(it) }
    }

    // Keyed on the same value; a non-null index sets the offset to minus the header height, hiding
    // the header so the list padding drops to zero and the target item is not covered.
    LaunchedEffect(scrollIndex.value) {
        if (scrollIndex.value != null) {
            headerOffset.floatValue = -headerHeight.floatValue
        }
    }
}
