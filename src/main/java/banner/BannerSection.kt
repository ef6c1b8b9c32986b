/*
 * Draws a banner block: a centered heading, a horizontal pager of square banner images, the title
 * and description of the banner on the current page, and a secondary button. The pager's current
 * page drives a remembered selection that decides which image is shown at full size and which
 * texts appear below the pager. Composition is handled directly through the Composer: a restart
 * group wraps the body, and when that group closes with an update scope, the function registers
 * itself to be called again with the same arguments. A tap on an image goes to onBannerClick
 * through a BannerSelectAction built for that page, and the button calls onButtonClick only when
 * it is not null.
 */
package banner

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.text.style.TextAlign
import bridge.runComposable
import recompose.updateChangedFlags
import androidx.compose.material3.Text
import app.graphics2.BackgroundShapes
import app.theme.LocalCustomColors
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.widgets.AppButton
import app.widgets.ButtonStyle
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import alignment.AlignmentHolder
import app.orders.events.BannerSelectAdapter
import catalog2.Banner
import layout.ArrangementHolder

fun showBannerSection(
    title: String,
    banners: List<Banner>,
    bannerPager: PagerState,
    onBannerClick: BannerSelectAdapter,
    onButtonClick: (() -> Unit)?,
    composer: Composer,
    changed: Int
) {
    // This is only an alias, because the pager below is handed bannerPager directly, so both names
    // refer to the same state object.
    val pagerState = bannerPager
    // Every group opened here must be closed by the endRestartGroup call at the end of the
    // function, or the composer's group stack becomes unbalanced.
    composer.startRestartGroup(1874929230)
    // The body is a composable lambda with its own restart scope, so a page change re-runs only it.
    composer.runComposable {
    // Tracks the banner shown on the current pager page
    val selectedBanner =
        remember(
            pagerState.currentPage
        ) {
            // Because remember is keyed on currentPage, a page change creates a new state holding
            // the banner at that index; for example, swiping from page 0 to page 2 replaces the
            // selection with the first banner equal to banners[2].
            mutableStateOf(
                banners.firstOrNull {
                    it == banners[pagerState.currentPage]
                }
            )
        }
    // animateContentSize smooths the column's height change when the title or description below
    // gets longer or shorter between banners.
    Column(
        modifier = Modifier
            .background(
                getCustomColors(composer).common.invert,
                BackgroundShapes.BorderShape
            )
            .animateContentSize()
            .padding(vertical = 32.dp),
        horizontalAlignment = AlignmentHolder.AlignmentCatalog.centerHorizontally,
        verticalArrangement = ArrangementHolder.top
    ) {
        Text(
            text = title,
            color = getCustomColors(composer).text.primary,
            textAlign = TextAlign.Center,
            style = getCustomTypography(
                composer
            ).heading.large
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The 56 dp horizontal content padding lets the neighbouring pages show at both sides.
        // Each page animates its scale to 1 when its banner equals the selected one and to 0.86
        // otherwise, so the side pages shrink by 14%. The comparison uses equality, so any page
        // holding a banner equal to the selected one also stays full size. Custom colors are read
        // from LocalCustomColors, and composition throws if no theme has provided them.
        HorizontalPager(
            state = bannerPager,
            contentPadding = PaddingValues(
                horizontal = 56.dp
            ), pageContent = { page ->
                val scaleForSelectedPage = animateFloatAsState(
                    targetValue = if (selectedBanner.value == banners[page]) 1f else 0.86f,
                    label = "scale for not selected"
                )
                val imageUrl = banners[page].contentUrl
                val customColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp)
                        .scale(scaleForSelectedPage.value)
                        .background(
                            customColors.common.background,
                            BackgroundShapes.BorderShape
                        )
                        .aspectRatio(1f)
                        .clickable(
                            onClick = BannerSelectAction(
                                onBannerClick,
                                banners,
                                page
                            )
                        )
                )
            })
        Spacer(modifier = Modifier.height(24.dp))
        // When there is no selection, the title falls back to an empty string. Longer titles are
        // cut after three lines with an ellipsis.
        Text(
            text = selectedBanner.value?.title ?: "",
            modifier = Modifier
                .animateContentSize()
                .padding(horizontal = 56.dp),
            color = getCustomColors(composer).text.primary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = getCustomTypography(
                composer
            ).heading.medium
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The description follows the same null fallback and three-line limit as the title, in the
        // body style.
        Text(
            text = selectedBanner.value?.description ?: "",
            modifier = Modifier
                .animateContentSize()
                .padding(horizontal = 56.dp),
            color = getCustomColors(composer).text.primary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = getCustomTypography(
                composer
            ).body.medium
        )

        // This replaceable group holds the spacer and the button, and it has to be closed by the
        // endReplaceableGroup call after the button.
        composer.startReplaceableGroup(647673054)
        Spacer(modifier = Modifier.height(24.dp))
        // The button is shown even when onButtonClick is null, and a click then does nothing.
        AppButton(
            text = stringResource(
                id = 2131952136
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 56.dp
                ),
            onClick = { onButtonClick?.invoke() },
            style = ButtonStyle.Secondary,
        )
        composer.endReplaceableGroup()
    }
    }
    // A scope comes back only when the group can be recomposed on its own. Its lambda calls this
    // function again with the same arguments and the composer it is given.
    val updateScope = composer.endRestartGroup()
    if (updateScope != null) {
        // Re-runs this section when its scope is recomposed
        updateScope.updateScope { nc, _ ->
            showBannerSection(
                title,
                banners,
                bannerPager,
                onBannerClick,
                onButtonClick,
                nc,
                updateChangedFlags(65)
            )
        }
    }
}
