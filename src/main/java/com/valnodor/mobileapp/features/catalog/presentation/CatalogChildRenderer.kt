/*
 * Picks the screen for one created child of the catalog stack. The child's instance is cast to
 * CatalogComponent.Child and matched against each known subtype in turn, and the matching
 * component is handed to that feature's holder function together with the composer. Category info,
 * product details and products also receive the shared transition and animated content scopes
 * captured at construction. Each branch wraps its call in its own replaceable group, and any
 * unmatched child yields an empty group.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import allreviews.Holder
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import catalogmain.StatefulComponentHolder
import categoryinfo.FiltersHolder
import com.arkivanov.decompose.Child
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsHolder
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterHolder
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaHolder
import leavereview.LeaveReviewHolder
import productdetails.ProductDetailsHolder
import products.ProductsHolder
import reviewdetails.ReviewDetailsHolder
import reviewsgallery.PageHolder
import search.SearchHolder
import searchresult.SearchResultHolder
import subcategory.SubcategoryChoosingHolder
import webhelp.WebHelpHolder

/** Отображает экран, соответствующий активному дочернему компоненту каталога. */
class CatalogChildRenderer(
    val sharedScope: SharedTransitionScope,
    val animatedScope: AnimatedContentScope,
) : (Child.Created<*, *>, Composer?, Int) -> Unit {
    /**
     * Draws exactly one screen, or nothing, for the given child. The composer argument must be
     * non-null because it is unwrapped with !!.
     */
    override fun invoke(
        p1: Child.Created<*, *>,
        p2: Composer?,
        p3: Int,
    ) {
        val child = p1
        val composer = p2!!
        // The cast throws ClassCastException if the stack holds an instance that is not a
        // CatalogComponent.Child, so only a Child subtype absent from the chain below reaches the
        // empty else branch.
        val instance: CatalogComponent.Child = child.instance as CatalogComponent.Child
        // Each branch opens a replaceable group under its own fixed key and closes it before
        // leaving, so the composer treats screens of different child types as separate groups. The
        // start and end calls must stay paired in every branch, including the else branch, or the
        // composer's group structure goes out of balance.
        if (instance is CatalogComponent.Child.Main) {
            val current: CatalogComponent.Child.Main = instance
            composer.startReplaceableGroup(-1189705561)
            StatefulComponentHolder.showStateView(
                current.component,
                null,
                composer,
                ({
                    val flags: Int = 8
                    flags
                })(),
            )
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.CategoryInfo) {
            val current: CatalogComponent.Child.CategoryInfo = instance
            composer.startReplaceableGroup(-1189702309)
            // Category info, like product details and products below, also receives sharedScope
            // and animatedScope, which CatalogAnimatedContentRenderer supplies to this renderer
            // for every child.
            FiltersHolder.renderFiltersSheet(
                current.component,
                this.sharedScope,
                this.animatedScope,
                composer,
                ({
                    val flags: Int = 520
                    flags
                })(),
                ({
                    val flags: Int = 0
                    flags
                })(),
            )
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.Brands) {
            val current: CatalogComponent.Child.Brands = instance
            composer.startReplaceableGroup(-1189693822)
            // The brands screen receives only its component. A brand code chosen elsewhere reaches
            // it through BrandsComponent.submitQuery in CatalogOutputHandler rather than through
            // this call.
            BrandsHolder.BrandsContent(current.component, composer, ({
                val flags: Int = 8
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.Search) {
            val current: CatalogComponent.Child.Search = instance
            composer.startReplaceableGroup(-1189691070)
            // Search is opened by both CatalogOutputHandler and SearchActionHandler, each of which
            // navigates to the Search configuration object.
            SearchHolder.showComponentScreen(current.component, composer, ({
                val flags: Int = 8
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.Filter) {
            val current: CatalogComponent.Child.Filter = instance
            composer.startReplaceableGroup(-1189688318)
            FilterHolder.FilterScreen(
                current.component,
                null,
                composer,
                ({
                    val flags: Int = 8
                    flags
                })(),
            )
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.SearchResult) {
            val current: CatalogComponent.Child.SearchResult = instance
            composer.startReplaceableGroup(-1189685400)
            SearchResultHolder.showScreen(current.component, null, composer, ({
                val flags: Int = 8
                flags
            })(), ({
                val flags: Int = 2
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.ProductDetails) {
            val current: CatalogComponent.Child.ProductDetails = instance
            composer.startReplaceableGroup(-1189682019)
            // Product details can be reached from SearchActionHandler's ProductRequested event,
            // whose configuration sets productAnimationInfo to null; the screen still gets both
            // transition scopes here.
            ProductDetailsHolder.showScreen(
                current.component,
                this.sharedScope,
                this.animatedScope,
                composer,
                ({
                    val flags: Int = 520
                    flags
                })(),
                ({
                    val flags: Int = 0
                    flags
                })(),
            )
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.NorneZa) {
            val current: CatalogComponent.Child.NorneZa = instance
            composer.startReplaceableGroup(-1189673291)
            // NorneZa is shown when CatalogOutputHandler receives the one brand code it singles
            // out, instead of the general brands screen.
            NorneZaHolder.showScreen(current.component, composer, ({
                val flags: Int = 8
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.Products) {
            val current: CatalogComponent.Child.Products = instance
            composer.startReplaceableGroup(-1189668713)
            // Products covers both the discount and the all-products listings, because
            // CatalogOutputHandler opens Products with either FilterParams.Discount or
            // FilterParams.All.
            ProductsHolder.renderProductFilters(
                current.component,
                this.sharedScope,
                this.animatedScope,
                composer,
                ({
                    val flags: Int = 520
                    flags
                })(),
                ({
                    val flags: Int = 0
                    flags
                })(),
            )
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.SubcategoryChoosing) {
            val current: CatalogComponent.Child.SubcategoryChoosing = instance
            composer.startReplaceableGroup(-1189659921)
            // Reached from both main catalog requests and category screen events, each of which
            // carries a category code into SubcategoryChoosing.
            SubcategoryChoosingHolder.showContent(current.component, null, composer, ({
                val flags: Int = 8
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.WebHelp) {
            val current: CatalogComponent.Child.WebHelp = instance
            composer.startReplaceableGroup(-1189656765)
            WebHelpHolder.WebHelpContent(current.component, false, composer, ({
                val flags: Int = 8
                flags
            })(), ({
                val flags: Int = 6
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.LeaveReview) {
            val current: CatalogComponent.Child.LeaveReview = instance
            composer.startReplaceableGroup(-1189653841)
            LeaveReviewHolder.showScreen(current.component, composer, ({
                val flags: Int = 0
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.AllReviews) {
            val current: CatalogComponent.Child.AllReviews = instance
            composer.startReplaceableGroup(-1189650579)
            Holder.showComponentSheet(current.component, composer, ({
                val flags: Int = 0
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.ReviewDetails) {
            val current: CatalogComponent.Child.ReviewDetails = instance
            composer.startReplaceableGroup(-1189647280)
            // Review details is opened by ReviewDetailsOutputHandler from the reviews gallery,
            // with the review id, name and grade stored in its configuration.
            ReviewDetailsHolder.ReviewsContent(current.component, composer, ({
                val flags: Int = 8
                flags
            })())
            composer.endReplaceableGroup()
        } else if (instance is CatalogComponent.Child.ReviewsGallery) {
            val current: CatalogComponent.Child.ReviewsGallery = instance
            composer.startReplaceableGroup(-1189643856)
            // The gallery is opened by ReviewsOutputHandler, whose configuration always wraps the
            // vendor code and wraps the review id only when one is present.
            PageHolder.showScreen(current.component, composer, ({
                val flags: Int = 8
                flags
            })())
            composer.endReplaceableGroup()
        } else {
            // An unmatched child still opens and closes a group, so the composer sees a group in
            // this spot even though nothing is drawn.
            composer.startReplaceableGroup(1775804348)
            composer.endReplaceableGroup()
        }
    }
}
