package com.valnodor.mobileapp.features.catalog.presentation.brands

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.ui.BottomSheet
import app.ui3.RouterStackView
import layout.fillMaxSize

@Composable
fun BrandsContent(component: BrandsComponent) {
    // One bare Modifier serves both views; only the sheet adds fillMaxSize.
    val modifier = Modifier
    RouterStackView(
        stack = component.childStack.collectAsState().value,
        modifier = modifier,
        childContent = BrandsComposables.childContent,
    )

    // Sorting sheet driven by bottomSheetSlot; a tap outside it dismisses the sheet.
    BottomSheet(
        control = component.bottomSheetSlot,
        content = BrandsComposables.bottomSheetContent,
        isDismissOnClickedOutside = true,
        modifier = modifier.fillMaxSize(),
    )
}
