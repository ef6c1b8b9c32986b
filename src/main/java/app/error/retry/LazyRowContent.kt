/*
 * Fills a lazy row with one item laid out horizontally: a leading gap, up to two outlined badges
 * driven by the product tag, one nameplate per entry in items, and a trailing gap. Invoke is
 * passed as the row's content lambda, and every composable call happens inside the item block, so
 * the whole strip is one lazy element rather than one per nameplate. When both transition scopes
 * are supplied, each nameplate joins a shared-bounds transition keyed by its id plus namePrefix.
 */
package app.error.retry

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.catalog.ui4.NameplateItem
import app.catalog.ui4.ProductStatus
import catalog2.Nameplate
import app.product3.ProductTag
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * The opt-in is needed because sharedBounds and rememberSharedContentState belong to the
 * experimental shared transition API.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class LazyRowContent(
    val options: ProductTag,
    val items: List<Nameplate>,
    val priceState: SharedTransitionScope?,
    val animationSpec: AnimatedVisibilityScope?,
    val namePrefix: String,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.item {
            Spacer(Modifier.width(16.dp))
            if (options.isExclusive) {
                // Badge style is 24 dp tall with a 1 dp border in the theme's tertiary text colour
                // and 6 dp by 4 dp inner padding; reading LocalCustomColors throws if no custom
                // theme supplied a value.
                val exclusiveModifier = Modifier
                    .height(24.dp)
                    .border(
                        1.dp,
                        (LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                            .text.tertiary
                    )
                    .padding(horizontal = 6.dp, vertical = 4.dp)
                val exclusiveText = stringResource(R.string.all_individually_registered_details).lowercase()
                Text(
                    exclusiveText,
                    exclusiveModifier,
                    color = (LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                        .text.tertiary,
                    style = (LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?"))
                        .body.text
                )
            }
            // Kept in a local so the nameplate loop below can also test it when choosing spacing.
            val isLimitedCollection = options.isLimitedCollection
            if (isLimitedCollection) {
                // This 4 dp gap is added even when no exclusive badge comes before it, so a lone
                // limited-collection badge sits 20 dp from the start.
                Spacer(Modifier.width(4.dp))
                val limitedCollectionModifier = Modifier
                    .height(24.dp)
                    .border(
                        1.dp,
                        (LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                            .text.tertiary
                    )
                    .padding(horizontal = 6.dp, vertical = 4.dp)
                val limitedCollectionText =
                    stringResource(R.string.doll_sale_status_limited_collection).lowercase()
                Text(
                    limitedCollectionText,
                    limitedCollectionModifier,
                    color = (LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                        .text.tertiary,
                    style = (LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?"))
                        .body.text
                )
            }
            items.forEachIndexed { index, nameplate ->
                // Nameplates are spaced apart from each other and from any badge before them
                if (index > 0 || options.isExclusive || isLimitedCollection) {
                    Spacer(Modifier.width(4.dp))
                }
                val status = ProductStatus.Normal
                // Shared bounds apply only when both priceState and animationSpec are non-null; if
                // either is missing the nameplate gets a plain Modifier and renders without a
                // transition.
                val nameplateModifier = priceState?.let { transitionScope ->
                    val visibilityScope = animationSpec
                    if (visibilityScope != null) {
                        with(transitionScope) {
                            // The key joins nameplateId and namePrefix, so the same nameplate
                            // shown under different prefixes gets separate shared states; the
                            // fade-in starts after a 200 ms delay.
                            Modifier.sharedBounds(
                                rememberSharedContentState(nameplate.nameplateId + namePrefix),
                                visibilityScope,
                                enter = fadeIn(tween(delayMillis = 200)),
                                boundsTransform = NameplateBoundsTransform()
                            )
                        }
                    } else {
                        Modifier
                    }
                } ?: Modifier
                NameplateItem(nameplate, status, nameplateModifier)
            }
            // Mirrors the leading 16 dp gap at the end of the row.
            Spacer(Modifier.width(16.dp))
        }
    }
}
