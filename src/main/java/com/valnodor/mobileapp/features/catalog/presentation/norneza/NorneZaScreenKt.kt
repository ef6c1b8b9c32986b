/*
 * Renders a NorneZaComponent as three layers: its child stack drawn through
 * NorneZaComposables.childContent, a bottom sheet controlled by component.panes, and a dark
 * loading overlay. Each StateFlow is read with collectAsState, so a new stack, pane or loading
 * value recomposes the screen.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.banner2.showLoading as LoadingScreen
import app.ui.BottomSheet
import app.ui.utils.safeBottomInset
import app.ui3.RouterStackView
import app.norneza.ui.BottomSheetContent

@Composable
fun NorneZaScreen(
    component: NorneZaComponent,
) {
    RouterStackView(
        stack = component.childStack.collectAsState().value,
        modifier = Modifier,
        childContent = NorneZaComposables.childContent,
    )

    // uiState holds a Boolean here; true adds the LoadingScreen call below, and false leaves it
    // out of composition entirely.
    val uiState by component.uiState.collectAsState()

    // Each sheet pane receives both its own content component and the whole NorneZaComponent as
    // shop.
    BottomSheet(
        dialogControl = component.panes,
        modifier =
            Modifier
                .padding(
                    top =
                        safeBottomInset(),
                ),
        true,
    ) { content ->
        BottomSheetContent(
            component = content,
            modifier = Modifier,
            shop = component,
        )
    }

    if (uiState) {
        LoadingScreen(isDark = true)
    }
}
