package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.BottomSheet
import landing.BrandLandingContent
import app.ui3.RouterStackView
import productlist.ProductListContent
import productlist.ShopInShopAllProductsContent
import app.productsearch.DialogHost
import toolbar.BackButton
import toolbar.SearchButton
import toolbar.Toolbar
import time.serializer.LoadableContent
import app.ui.utils.safeTopInset

/**
 * Nothing brand-specific is drawn until brandState holds a loaded brand. norneZaInfo then picks
 * one of two layouts.
 */
@Composable
internal fun BrandDetailsContent(
    component: BrandDetailsComponent,
    modifier: Modifier = Modifier.Companion,
) {
    val brandState by component.brandState.collectAsState()
    // sorting stays a State object and listState is the component's grid state; both are passed on
    // unread and read only inside the sheet, so changes recompose just that part.
    val sorting = component.sorting.collectAsState()
    val listState = component.listState

    LoadableContent(
        state = brandState,
        modifier = modifier,
    ) { brand, _ ->
        // Shop-in-shop brands show the child stack together with a bottom sheet
        if (brand.brand.norneZaInfo != null) {
            // The stack is collected inside this branch, so it is subscribed to only for
            // shop-in-shop brands.
            RouterStackView(
                stack = component.childStack.collectAsState().value,
                modifier = Modifier.Companion,
            ) { child ->
                when (val itemComponent = child.instance) {
                    is BrandDetailsComponent.Child.AllProducts -> ShopInShopAllProductsContent(
                        component = itemComponent.component,
                    )

                    is BrandDetailsComponent.Child.Landing -> BrandLandingContent(
                        component = itemComponent.component,
                    )

                    is BrandDetailsComponent.Child.Listing -> ProductListContent(
                        component = itemComponent.component,
                    )

                    is BrandDetailsComponent.Child.Main -> ProductListContent(
                        component = itemComponent.component,
                    )
                }
            }

            // The top inset padding keeps the sheet clear of the status bar area. The user may
            // swipe it away.
            BottomSheet(
                dialogControl = component.loadState,
                modifier = Modifier.Companion
                    .padding(top = safeTopInset()),
                canBeDismissedByUser = true,
            ) {
                BrandDetailsSheetContent(
                    brand = brand,
                    component = component,
                    sorting = sorting,
                    listState = listState,
                )
            }
        } else {
            // Non-shop-in-shop brands get only a toolbar and the search dialog here, with no child
            // stack or sheet.
            Toolbar(
                modifier = Modifier.Companion,
                navigationIcon = { BackButton(onClick = component::onBack) },
                actions = { SearchButton(onClick = component::onSearchOpened) },
            )

            // Dismissing the dialog reports onSearchClosed, so the component's search state
            // follows the UI.
            DialogHost(
                modifier = Modifier.Companion.fillMaxWidth().padding(horizontal = 16.dp),
                dialogControl = component.searchState,
                onDismiss = component::onSearchClosed,
            )
        }
    }
}
