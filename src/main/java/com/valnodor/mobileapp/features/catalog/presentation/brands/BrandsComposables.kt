package com.valnodor.mobileapp.features.catalog.presentation.brands

import androidx.compose.runtime.Composable
import app.brands.ui.BrandListContent
import grid.brandDetailsSheet
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterScreen
import com.arkivanov.decompose.Child
import layout.BottomSheetScope
import sorting.SortingComponent
import sorting.SortingContent

/**
 * Held in an object so the same lambda instances are passed on every recomposition.
 */
object BrandsComposables {
    /**
     * Throws ClassCastException if an entry is not a BrandsComponent.Child. The when covers every
     * Child subtype.
     */
    val childContent: @Composable (Child.Created<*, *>) -> Unit = { child ->
        when (val childInstance = child.instance as BrandsComponent.Child) {
            is BrandsComponent.Child.BrandList -> {
                BrandListContent(childInstance.component)
            }
            is BrandsComponent.Child.BrandDetails -> {
                brandDetailsSheet(childInstance.component)
            }
            is BrandsComponent.Child.Filter -> {
                FilterScreen(childInstance.component, null)
            }
        }
    }

    val bottomSheetContent: @Composable BottomSheetScope.(SortingComponent) -> Unit = {
        SortingContent(it)
    }
}
