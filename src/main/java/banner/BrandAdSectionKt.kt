package banner

import ComposeHelpers
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import app.alignment.Alignment2
import app.banner2.showLottieLoading
import app.banner2.TwoColumnGrid
import app.catalog.FilterSectionLambda
import app.categoryinfo.ProductClickAdapter
import app.collections3.BannerData
import app.confirmlogin.BorderModifiers
import app.confirmlogin.DrawableResources
import app.confirmlogin.IconComposable
import app.error.retry.ContentLambda
import app.graphics2.BackgroundShapes
import app.image.RemoteImage
import app.interaction.MutableInteractions
import app.layout.ArrangementHolder
import app.layout.BoxLayout
import app.layout.ColumnLayout
import app.layout.SpacerComponents
import material.AppText
import app.material.RippleFactory
import app.node.MainComponentImpl
import app.orders.events.ProductClickAdapterV2
import app.remember.InteractionSources
import app.runtime.ComposableLambdas
import app.scale.ContentScales
import app.text.TextAlignment
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.BrandAdContent
import catalog2.OfferId
import confirmlogin.ActionDispatcher
import androidx.compose.runtime.A
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.c
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j
import y.b

/**
 * Lays out the title, an optional banner pager and a two-column product grid in a column with 32
 * dp vertical padding. n goes unchanged into the restart lambda.
 */
fun BrandAdBanner(
    brandAdContent: BrandAdContent,
    brandAdBannerPagerState: BannerData,
    offerId: OfferId?,
    cartProductIds: List<String>,
    onCartIconClick: ProductClickAdapter,
    onProductClick: ProductClickAdapterV2,
    composer: Composer,
    n: Int,
) {
    val current = composer.o(404338340)
    // The colours are read before any node is emitted, so a missing theme provider throws before
    // anything is laid out. The grid content captures them.
    val customColors = current.x(LocalCustomColors) as CustomColors? ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val fill = androidx.compose.ui.Modifier.Companion
    val modifier = androidx.compose.foundation.layout.e_2.h(fill, 0.0f, 32f, 1)
    val measurePolicy = Alignment2.Companion.centerHorizontally
    val measure = ColumnLayout.measurePolicy(ArrangementHolder.top, measurePolicy, current, 48)
    val density = current.P
    val rootScope = current.P()
    val modifier1 = androidx.compose.ui.c_2.c(current, modifier)
    val factory = MainComponentImpl.Companion.nodeFactory
    current.q()
    // On first composition the node is created with the factory. Later compositions reuse the
    // existing node.
    if (current.O) {
        current.t(factory)
    } else {
        current.A()
    }
    q1_2.a(current, measure, MainComponentImpl.Companion.setMeasurePolicy)
    q1_2.a(current, rootScope, MainComponentImpl.Companion.setLocalMap)
    val block = MainComponentImpl.Companion.setKeyHash
    // The key hash is written only on insert or when the stored value differs from density, so
    // unchanged recompositions skip it.
    if (current.O || current.f() != density) {
        ComposeHelpers.updateKeyHash(density, current, density, block)
    }
    q1_2.a(current, modifier1, MainComponentImpl.Companion.setModifier)
    val typography = current.x(LocalTypography) as AppTypography? ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val bodyTextStyle = typography.title.body
    val colors = current.x(LocalCustomColors) as CustomColors? ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val textColors = colors.text
    val paddingValue = 16f
    val modifier3 = androidx.compose.foundation.layout.e_2.h(fill, paddingValue, 0.0f, 2)
    val textAlign = TextAlignment(3)
    AppText.text(brandAdContent.title, modifier3, textColors.primary, 0L, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, bodyTextStyle, current, 48, 0, 65016)

    val brandBanners = brandAdContent.brandBanners
    // An empty banner list counts as no banners: the spacer and the pager are both left out, and
    // the grid follows the title directly.
    val banners = if (brandBanners.isNotEmpty()) brandBanners else null
    // This group is closed by T(false) after the conditional in both cases, so the slot layout
    // stays the same whether or not the pager is shown.
    current.L(1829853470)
    if (banners != null) {
        SpacerComponents.spacer(current, androidx.compose.foundation.layout.f_2.c(fill, 24f))
        // The same 1.25 ratio goes to the modifier and as a separate argument. Keep the two in
        // step.
        BannerPager(
            banners,
            brandAdBannerPagerState,
            androidx.compose.foundation.layout.a_2.a(androidx.compose.foundation.layout.f_2.a, 1.25f),
            1.25f,
            BrandAdSingletons.bannerContent,
            null,
            null,
            null,
            current,
            28040,
            224,
        )
    }
    current.T(false)

    // The item count comes from brandProducts. An empty list still composes the grid, with zero
    // items.
    val itemCount = brandAdContent.brandProducts.size
    val gridModifier = androidx.compose.foundation.layout.e_2.g(fill, paddingValue, 24f)
    TwoColumnGrid(
        itemCount,
        gridModifier,
        ComposableLambdas.remember(324432877, current, BrandAdProducts(brandAdContent, offerId, onProductClick, cartProductIds, onCartIconClick, customColors)),
        current,
        3078,
        0,
    )
    // Closes the group opened by o(404338340) at the top.
    current.T(true)

    // Restart block used when this group is recomposed
    val scope = current.V()
    // A null scope means no restart was registered, so no lambda is stored.
    if (scope != null) {
        scope.d = ContentLambda(brandAdContent, brandAdBannerPagerState, offerId, cartProductIds, onCartIconClick, onProductClick, n, 1)
    }
}

/**
 * A box with an image and a 32 dp button at the bottom end. While selected, the button shows a
 * bordered loader; otherwise it shows an icon chosen by enabled.
 */
fun ProductImageButton(
    modifier: androidx.compose.ui.Modifier,
    imageUrl: String?,
    selected: Boolean,
    enabled: Boolean,
    checked: Boolean,
    onClick: ActionDispatcher,
    composer: Composer,
    n: Int,
) {
    val current = composer.o(-1161695827)
    // Each parameter owns a 3-bit slot above bit 0 (imageUrl 0x70, selected 0x380 and so on). A
    // slot the caller left at 0 is filled by comparing with the stored value: the higher bit means
    // changed and the lower bit means unchanged, for example 32 or 16 for imageUrl. The modifier
    // slot is always forced to 6.
    var changedFlags = n or 6
    if ((n and 0x70) == 0) {
        changedFlags = changedFlags or if (current.K(imageUrl)) 32 else 16
    }
    if ((n and 0x380) == 0) {
        changedFlags = changedFlags or if (current.c(selected)) 256 else 128
    }
    if ((n and 0x1c00) == 0) {
        changedFlags = changedFlags or if (current.c(enabled)) 2048 else 1024
    }
    if ((n and 0xe000) == 0) {
        changedFlags = changedFlags or if (current.c(checked)) 16384 else 8192
    }
    if ((n and 0x70000) == 0) {
        changedFlags = changedFlags or if (current.k(onClick)) 131072 else 65536
    }

    val restartModifier: androidx.compose.ui.Modifier
    // Skip the body when no parameter changed and skipping is allowed
    if ((changedFlags and 0x5b6db) == 74898 && current.r()) {
        current.w()
        restartModifier = modifier
    } else {
        val measurePolicy = BoxLayout.measurePolicy(Alignment2.Companion.topStart, false)
        val density = current.P
        val rootScope = current.P()
        val modifier1 = androidx.compose.ui.c_2.c(current, androidx.compose.ui.Modifier.Companion)
        val factory = MainComponentImpl.Companion.nodeFactory
        current.q()
        if (current.O) {
            current.t(factory)
        } else {
            current.A()
        }
        q1_2.a(current, measurePolicy, MainComponentImpl.Companion.setMeasurePolicy)
        q1_2.a(current, rootScope, MainComponentImpl.Companion.setLocalMap)
        val block = MainComponentImpl.Companion.setKeyHash
        if (current.O || current.f() != density) {
            ComposeHelpers.updateKeyHash(density, current, density, block)
        }
        q1_2.a(current, modifier1, MainComponentImpl.Companion.setModifier)
        val columnScope = androidx.compose.foundation.layout.b_2.a
        val imageModifier = androidx.compose.foundation.layout.a_2.a(androidx.compose.foundation.layout.e_2.h(androidx.compose.ui.Modifier.Companion, 4f, 0.0f, 2).j(androidx.compose.foundation.layout.f_2.a), 1.0f)
        // With no URL, the placeholder painter is drawn as a plain icon in the same modifier, so
        // the size matches in both branches.
        if (imageUrl != null) {
            current.L(-1462033828)
            RemoteImage.loadWithPlaceholder(
                imageUrl,
                imageModifier,
                DrawableResources.painter(2131231355, current, 0),
                null,
                ContentScales.Companion.fit,
                null,
                current,
                changedFlags shr 3 and 14 or 4528,
                6,
                15344,
            )
            current.T(false)
        } else {
            current.L(-1461727331)
            IconComposable(DrawableResources.painter(2131231355, current, 0), imageModifier, null, null, 0.0f, null, current, 440, 120)
            current.T(false)
        }

        val buttonModifier = columnScope.b(androidx.compose.foundation.layout.f_2.k(androidx.compose.foundation.layout.e_2.f(androidx.compose.ui.Modifier.Companion, 8.0f), 32.0f), Alignment2.Companion.bottomEnd)
        current.L(-462781893)
        val remembered = current.f()
        // A new source is made only when the stored slot equals Composer.Companion.a. Otherwise
        // the stored source is reused, so it lasts across recompositions.
        val interactionSource = (if (remembered == Composer.Companion.a) InteractionSources.remember(current) else remembered) as MutableInteractions
        current.T(false)
        // clickModifier is used only in the non-selected branch, so the button cannot be clicked
        // while the loader shows.
        val clickModifier = androidx.compose.foundation.b_2.b(
            buttonModifier,
            interactionSource,
            RippleFactory.create(),
            checked,
            null,
            onClick,
            24,
        )

        // The loader box uses the same 8 dp padding, 32 dp size and bottom-end alignment as the
        // icon, so the button keeps its place.
        if (selected) {
            current.L(-1461099178)
            val loadingModifier = androidx.compose.foundation.layout.f_2.k(androidx.compose.foundation.layout.e_2.f(androidx.compose.ui.Modifier.Companion, 8.0f), 32.0f)
            val colors = current.x(LocalCustomColors) as CustomColors? ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val buttonColors = colors.button
            val backgroundModifier = columnScope.b(BorderModifiers.border(1.0f, buttonColors.stroke, loadingModifier, BackgroundShapes.rectangle), Alignment2.Companion.bottomEnd)
            val boxMeasurePolicy = BoxLayout.measurePolicy(Alignment2.Companion.center, false)
            val boxDensity = current.P
            val boxRootScope = current.P()
            val boxModifier = androidx.compose.ui.c_2.c(current, backgroundModifier)
            current.q()
            if (current.O) {
                // Reuses the factory and the key-hash block of the outer box.
                current.t(factory)
            } else {
                current.A()
            }
            q1_2.a(current, boxMeasurePolicy, MainComponentImpl.Companion.setMeasurePolicy)
            q1_2.a(current, boxRootScope, MainComponentImpl.Companion.setLocalMap)
            if (current.O || current.f() != boxDensity) {
                ComposeHelpers.updateKeyHash(boxDensity, current, boxDensity, block)
            }
            q1_2.a(current, boxModifier, MainComponentImpl.Companion.setModifier)
            showLottieLoading(androidx.compose.foundation.layout.f_2.k(androidx.compose.ui.Modifier.Companion, 16f), null, 0L, current, 6, 6)
            // T(true) closes the inner box node, and T(false) closes the group opened for this
            // branch.
            current.T(true)
            current.T(false)
        } else {
            current.L(-1460688986)
            // enabled only chooses between two drawables here. Clicking is set up by
            // clickModifier.
            val icon = if (enabled) 2131231275 else 2131231274
            IconComposable(DrawableResources.painter(icon, current, 0), clickModifier, null, null, 0.0f, null, current, 56, 120)
            current.T(false)
        }
        current.T(true)
        restartModifier = androidx.compose.ui.Modifier.Companion
    }

    // Restart block used when this group is recomposed
    val scope = current.V()
    if (scope != null) {
        scope.d = FilterSectionLambda(restartModifier, imageUrl, selected, enabled, checked, onClick, n)
    }
}
