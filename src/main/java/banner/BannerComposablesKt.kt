package banner

import app.ads.banner.AdBanner
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import app.widgets.ButtonSize
import app.widgets.ButtonStyle
import app.widgets.AppButton as PrimaryButton
import coil.compose.AsyncImage
import components.PagerIndicator
import components.rememberExoPlayer
import creativeview.CreativeView
import kotlinx.coroutines.launch
import catalog2.Banner
import model.BannerType
import model.Button
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import app.theme.CustomTheme

/**
 * Renders the appropriate banner composable based on the banner type (video, image or ad).
 *
 * @param banner The banner data containing type, content URLs, and details.
 * @param modifier Modifier for the banner layout.
 * @param heightPercentage Optional aspect ratio applied to the banner media.
 * @param onVideoEnded Callback when a video finishes playing, with the index of the banner.
 * @param onBannerButtonClick Optional callback when a button within banner is clicked.
 * @param onAdBannerClick Callback when an ad banner is clicked.
 * @param onAdBannerViewed Callback when an ad banner is viewed.
 * @param onAdLoadFail Callback when loading an ad banner fails.
 */
@Composable
internal fun renderBanner(
    banner: Banner,
    index: Int,
    creativeViews: Map<String, CreativeView>,
    adLoadingStates: Map<String, MutableState<Boolean>>,
    onVideoEnded: (index: Int) -> Unit,
    modifier: Modifier,
    heightPercentage: Float?,
    onBannerButtonClick: ((Button) -> Unit)?,
    onAdBannerClick: (Banner, Size?) -> Unit,
    onAdBannerViewed: (Banner, Size?) -> Unit,
    onAdLoadFail: (banner: Banner) -> Unit
) {
    when (banner.type) {
        BannerType.Video -> {
            // This stays null when there is no callback, so the player gets no click handler. A
            // click reports the content URL as a Button with index 0.
            val buttonOnClick =
                onBannerButtonClick?.let {
                    { it(Button(url = banner.contentUrl, index = 0)) }
                }
            VideoPlayer(
                url = banner.contentUrl,
                onClick = buttonOnClick,
                onVideoEnded = { onVideoEnded(index) },
                modifier = modifier,
                heightPercentage = heightPercentage,
            )
        }
        BannerType.Image, BannerType.Banner ->
            BannerDetails(
                modifier = modifier,
                banner = banner,
                onButtonClick = onBannerButtonClick,
                heightPercentage = heightPercentage,
            )
        BannerType.Ad -> {
            // This fixed size is passed both to AdBanner and to the click and view callbacks.
            val actualSize = Size(1170, 1893)

            val creativeItem = creativeViews[banner.contentUrl]
            val adLoading = adLoadingStates[banner.contentUrl]
            // An ad whose URL has no entry in these maps renders nothing.
            if (creativeItem == null || adLoading == null) {
                return
            }
            AdBanner(
                bannerSize = actualSize,
                creative = creativeItem,
                contentUrl = banner.contentUrl,
                onAdWatched = { onAdBannerViewed(banner, actualSize) },
                onAdClick = { onAdBannerClick(banner, actualSize) },
                onAdLoadFail = { onAdLoadFail(banner) },
                isPreview = false,
                isLoading = adLoading,
            )
        }
    }
}

/**
 * Shows the banners in a horizontal pager with a page indicator, or an empty placeholder when
 * there are no pages.
 */
@Composable
fun BannerCarousel(
    banners: List<Banner>,
    bannerPager: PagerState,
    modifier: Modifier = Modifier,
    heightPercentage: Float? = 0.61904764f,
    onBannerButtonClick: (Button) -> Unit,
    onAdBannerClick: (Banner, Size?) -> Unit = { _, _ -> },
    onAdBannerViewed: (Banner, Size?) -> Unit = { _, _ -> },
    onAdLoadFail: (Banner) -> Unit = {},
) {
    // With no pages, a 128 dp placeholder is drawn, and the caller's modifier is not applied.
    if (bannerPager.pageCount == 0) {
        Box(
            modifier =
                Modifier.fillMaxSize()
                    .height(128.dp)
                    .background(CustomTheme.colors.background.secondary)
        )
    } else {
        val coroutineScope = rememberCoroutineScope()
        // This runs once when the pager first has pages. The empty-list check keeps the modulo
        // below from dividing by zero.
        LaunchedEffect(Unit) {
            if (banners.isNotEmpty()) {
                val middle = bannerPager.pageCount / 2
                // Starts near the middle of the page range so the user can swipe both ways,
                // rounded down to a multiple of the list size so the first page shown is
                // banners[0]. For example, 1000 pages and 3 banners give middle 500, and 500 - 2 =
                // 498, where 498 % 3 = 0.
                bannerPager.scrollToPage(middle - middle % banners.size)
            }
        }
        Box(modifier = modifier) {
            val context = LocalContext.current
            // One creative view and one loading state per ad banner
            val creativeViews = remember(banners) {
                banners
                    .filter { it.type == BannerType.Ad }
                    .associateBy({ it.contentUrl }, { CreativeView(context) })
            }
            val adLoadingStates = remember(banners) {
                banners
                    .filter { it.type == BannerType.Ad }
                    .associateBy({ it.contentUrl }, { mutableStateOf(false) })
            }
            // Pager pages wrap over the list by modulo. The index passed on is the pager page, not
            // the list position, so the video-end callback moves to the next pager page.
            HorizontalPager(state = bannerPager, modifier = modifier.fillMaxSize()) { page ->
                renderBanner(
                    banner = banners[page % banners.size],
                    index = page,
                    creativeViews = creativeViews,
                    adLoadingStates = adLoadingStates,
                    onVideoEnded = {
                        coroutineScope.launch { bannerPager.animateScrollToPage(it + 1) }
                    },
                    modifier = modifier,
                    heightPercentage = heightPercentage,
                    onBannerButtonClick = onBannerButtonClick,
                    onAdBannerClick = onAdBannerClick,
                    onAdBannerViewed = onAdBannerViewed,
                    onAdLoadFail = onAdLoadFail,
                )
            }
            // The dot count is the banner count and the current dot is the page modulo that count.
            // For example, 3 banners give 3 dots, and page 598 shows dot 1.
            if (bannerPager.pageCount > 1) {
                // Maps the pager position onto the banner list for the indicator
                PagerIndicator(
                    banners.size,
                    bannerPager.currentPage % banners.size,
                    Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
                )
            }
        }
    }
}

/**
 * Displays detailed information for an image banner, including description, image, and button.
 *
 * @param modifier Modifier for the container.
 * @param banner The banner object containing details and buttons.
 * @param onButtonClick Optional callback when the button is clicked.
 * @param heightPercentage Optional aspect ratio for the image.
 */
@Composable
private fun BannerDetails(
    modifier: Modifier,
    banner: Banner,
    onButtonClick: ((Button) -> Unit)?,
    heightPercentage: Float?,
) {
    // Container for the banner details

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Background image with optional aspect ratio
        AsyncImage(
            model = banner.contentUrl,
            contentDescription = null,
            modifier =
                Modifier.fillMaxSize()
                    .background(Color.Black)
                    .let { mod -> heightPercentage?.let { mod.aspectRatio(it) } ?: mod }
                    .let { mod ->
                        onButtonClick?.let {
                            // A click reports the banner's content URL, not one of its buttons.
                            mod.clickable { it(Button(url = banner.contentUrl, index = 0)) }
                        } ?: mod
                    },
            contentScale = ContentScale.Crop,
        )

        // Content container with text and button
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier =
                Modifier.padding(horizontal = 15.dp, vertical = 24.dp)
                    .align(Alignment.BottomCenter),
        ) {
            Text(
                text = banner.description,
                color = CustomTheme.colors.text.inverse,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = CustomTheme.typography.base.bodyMedium,
            )

            Spacer(Modifier.height(32.dp))

            // Button for interaction
            val button = banner.buttons.firstOrNull()
            // Only the first button is shown, and only when a callback exists. Its label is the
            // button's url field.
            if (onButtonClick != null && button != null) {
                PrimaryButton(
                    text = button.url,
                    onClick = { onButtonClick(button) },
                    size = ButtonSize.Small,
                    style = ButtonStyle.Invert,
                )
            }

            Spacer(Modifier.height(42.dp))
        }
    }
}

@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    url: String,
    onClick: (() -> Unit)?,
    onVideoEnded: () -> Unit,
    modifier: Modifier,
    heightPercentage: Float?,
) {
    val exoPlayer = rememberExoPlayer(videoUrl = url, onVideoEnded = { onVideoEnded() })

    val combinedModifier =
        modifier
            .background(Color.Black)
            .fillMaxSize()
            .let { mod -> heightPercentage?.let { mod.aspectRatio(it) } ?: mod }
            .let { mod -> onClick?.let { mod.clickable { it() } } ?: mod }
    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                this.artworkDisplayMode = PlayerView.ARTWORK_DISPLAY_MODE_FILL
                this.player = exoPlayer
                // Playback controls are hidden. Playback starts below without user input.
                this.useController = false
            }
        },
        modifier = combinedModifier
    )

    // Keyed on Unit, so playback is started once, when this first enters composition.
    LaunchedEffect(Unit) { exoPlayer.play() }
}
