package app.dialog2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dialogs.BottomSheetHost
import app.ui.DialogHost
import keyboard.ClearFocusOnKeyboardHidden
import keyboard.rememberImeVisible
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.banner2.showLoading as LoadingScreen
import time.serializer.SettingsSection
import time.serializer.SlotLayout
import widgets.BottomBar

/** Screen root: clears focus on background taps and shows a loader on top while loading. */
@Composable
fun renderComponent(component: ProfileComponent2) {
    val focusManager = LocalFocusManager.current
    val isLoading by component.isLoading.collectAsState()
    ClearFocusOnKeyboardHidden()
    // Keyed on Unit, so the tap handler built with this first focusManager is never restarted by
    // recomposition.
    SlotLayout(
        Modifier.pointerInput(Unit, TapDismissHandler(focusManager)),
        DialogScreenSlots.header,
    ) {
        renderDialogBody(component)
    }
    // Composed after the slot layout so the full-screen loader is drawn above it.
    if (isLoading) {
        LoadingScreen(fullScreen = true)
    }
}

/**
 * Scrollable sections with a footer link, the bottom bar (docked inside the scroll area while
 * the keyboard is shown, pinned below it otherwise) and the screen's sheets and dialogs.
 */
@Composable
fun renderDialogBody(component: ProfileComponent2) {
    val scrollState = rememberScrollState()
    val bottomBarState by component.bottomBarState.collectAsState()
    val isImeVisible by rememberImeVisible()
    val secondItems by component.secondSectionItems.collectAsState()
    val firstItems by component.firstSectionItems.collectAsState()
    val values by component.settings.values.collectAsState()
    val secondValues by component.secondSectionValues.collectAsState()
    val isBottomBarVisible by component.isBottomBarVisible.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the scroll area whatever height the pinned bottom bar leaves.
        Column(Modifier.weight(1f).verticalScroll(scrollState)) {
            SettingsSection(stringResource(2131952677)) {
                FirstSectionContent(component, firstItems, values)
            }
            SettingsSection(stringResource(2131952668)) {
                SecondSectionContent(component, secondItems, secondValues)
            }
            Spacer(Modifier.weight(1f))
            val footerText = stringResource(2131952681)
            // Both lookups throw unless CustomTheme provides these values, so this screen must be
            // hosted inside that theme.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // The outer padding sits outside the click area; the inner 8 dp enlarges the tappable
            // region around the text.
            Text(
                text = footerText,
                modifier = Modifier
                    .padding(start = 8.dp, top = 6.dp, bottom = 16.dp)
                    .clickable { component.onFooterClick() }
                    .padding(8.dp),
                color = colors.text.secondary,
                style = typography.body.regular,
            )
            // With the keyboard up the bar scrolls with the content; otherwise it is pinned below.
            // The two conditions never hold together, so at most one bar shows.
            if (isBottomBarVisible && isImeVisible) {
                BottomBar(false) {
                    BottomBarContent(component, bottomBarState)
                }
            }
        }
        if (isBottomBarVisible && !isImeVisible) {
            BottomBar(true) {
                BottomBarContent(component, bottomBarState)
            }
        }
    }
    BottomSheetHost(component.firstSheet) {
        FirstSheetContent(component)
    }
    BottomSheetHost(component.secondSheet) {
        SecondSheetContent(component)
    }
    DialogHost(component.infoDialog) {
        InfoDialogContent(component)
    }
    DialogHost(component.deleteRequests) {
        DeleteDialogContent(component)
    }
}
