/*
 * Holds three Compose content lambdas for brand details, each wrapped once in a ComposableLambda
 * kept in a static field. childContent picks the screen for the active Decompose child by its
 * type. itemContent draws an IconRow in a lazy grid cell, and bottomSheetContent draws a
 * BrandHeader for a DetailedBrand. These two item bodies skip their content when the composer is
 * skipping and the change flags show nothing new.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import androidx.compose.runtime.Composer
import app.banner2.IconRow
import app.brand2.DetailedBrand
import app.brands.grid.BrandHeader
import productlist.ProductsScreen
import app.webpage.WebPageScreen
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.norneza.listing.ComponentScreen
import app.catalog.ui.CatalogScreens
import composition.ComposableLambda
import layout.LayoutWeight
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import com.arkivanov.decompose.Child

object BrandDetailsSlots {

    @JvmField
    val childContent: ComposableLambda =
        ComposableLambda(1100111230, BrandDetailsSlots::childContentBody, false)

    @JvmField
    val itemContent: ComposableLambda =
        ComposableLambda(978742754, BrandDetailsSlots::itemContentBody, false)

    @JvmField
    val bottomSheetContent: ComposableLambda =
        ComposableLambda(-2056320807, BrandDetailsSlots::bottomSheetContentBody, false)

    private fun childContentBody(
        entry: Child.Created<RealBrandDetailsComponent.ChildConfig, BrandDetailsComponent.Child>,
        composer: Composer,
        changed: Int,
    ) {
        // Each child type gets its own replaceable group with a distinct key, so a switch to
        // another child type replaces the old group instead of reusing it. startReplaceableGroup
        // and endReplaceableGroup must stay paired in every branch.
        when (val child = entry.instance) {
            is BrandDetailsComponent.Child.Landing -> {
                composer.startReplaceableGroup(-160089246)
                WebPageScreen.Content(
                    child.component,
                    composer,
                    0
                )
                composer.endReplaceableGroup()
            }

            is BrandDetailsComponent.Child.Main -> {
                composer.startReplaceableGroup(-160099201)
                CatalogScreens.showCatalogScreen(
                    child.component,
                    composer,
                    8
                )
                composer.endReplaceableGroup()
            }

            is BrandDetailsComponent.Child.AllProducts -> {
                composer.startReplaceableGroup(-160092634)
                ProductsScreen(
                    child.component,
                    composer,
                    0
                )
                composer.endReplaceableGroup()
            }

            is BrandDetailsComponent.Child.Listing -> {
                composer.startReplaceableGroup(-160096030)
                ComponentScreen(
                    child.component,
                    composer,
                    0
                )
                composer.endReplaceableGroup()
            }

            else -> {
                // Any other child type composes an empty group, which keeps group starts and ends
                // balanced.
                composer.startReplaceableGroup(-667743993)
                composer.endReplaceableGroup()
            }
        }
    }

    private fun itemContentBody(
        scope: LazyGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Example: with changed = 16, 16 and 81 gives 16, so the row is skipped only if the
        // composer is also skipping. With changed = 0 the result is 0, so IconRow is always
        // composed.
        if ((changed and 81) != 16 || !composer.skipping) {
            IconRow(null, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun bottomSheetContentBody(
        scope: LayoutWeight,
        it: DetailedBrand,
        composer: Composer,
        changed: Int,
    ) {
        var flags = changed
        // If none of the bits in 112 are set, the flags record whether the brand differs from the
        // last composition: 32 if it does, 16 if it does not.
        if ((flags and 112) == 0) {
            flags = flags or if (composer.changed(it)) 32 else 16
        }
        // Example: changed = 128 with an unchanged brand gives flags 144, and 144 and 721 is 144,
        // so the header is skipped while the composer skips. With changed = 0 the flags are 16,
        // the test fails and BrandHeader runs.
        if ((flags and 721) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // For flags 144, (144 shr 3) and 14 is 2, which is merged with DetailedBrand.stability
            // and passed as the header's last argument.
            BrandHeader(it, composer, DetailedBrand.stability or (flags shr 3 and 14))
        }
    }
}
