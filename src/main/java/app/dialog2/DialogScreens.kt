/*
 * Builds the profile editing screen from ProfileComponent2: personal fields with gender buttons,
 * contact fields, a save bar, and the sheets and dialogs the component exposes. renderComponent
 * wraps renderDialogBody in SlotLayout with a tap handler that clears focus. Every state value
 * comes from the component's flows, read with collectAsState, so the screen recomposes as they
 * change. User actions go straight back to component methods. The screen keeps no state of its own
 * apart from the scroll position.
 */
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import app.ui.BottomSheet as BottomSheetHost
import app.banner2.SlotLayout
import app.widgets.AppButton
import app.widgets.AppButtonStyle
import app.ui.textfield.AppTextFieldWithState as AppTextField
import catalog2.Gender
import com.valnodor.mobileapp.R
import utils.keyboardVisibilityState as rememberImeVisible
import app.ui.DialogHost
import keyboard.ClearFocusOnKeyboardHidden
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.banner2.showLoading as LoadingScreen
import time.serializer.SettingsSection
import widgets.BottomBar

/** Screen root: clears focus on background taps and shows a loader on top while loading. */
@Composable
fun renderComponent(component: ProfileComponent2) {
    // Handed to TapDismissHandler so that taps on the background clear focus.
    val focusManager = LocalFocusManager.current
    // The same flow also drives the save button's loading flag in renderDialogBody, so the overlay
    // and the button spinner switch together.
    val isLoading by component.isConfirmInProgress.collectAsState()
    ClearFocusOnKeyboardHidden()
    // Keyed on Unit, the pointer handler is installed once and is not restarted on recomposition,
    // so it keeps the focusManager from the first composition.
    SlotLayout(
        Modifier.pointerInput(Unit, TapDismissHandler(focusManager)),
        SettingsComposables.screenLambda,
    ) {
        renderDialogBody(component)
    }
    if (isLoading) {
        LoadingScreen()
    }
}

/**
 * Scrollable sections with a footer link, the bottom bar (docked inside the scroll area while
 * the keyboard is shown, pinned below it otherwise) and the screen's sheets and dialogs.
 */
@Composable
fun renderDialogBody(component: ProfileComponent2) {
    val scrollState = rememberScrollState()
    // This reads the same flow as isLoading in renderComponent. It only feeds the save button's
    // loading argument.
    val bottomBarState by component.isConfirmInProgress.collectAsState()
    val isImeVisible by rememberImeVisible()
    val isBottomBarVisible by component.isSaveAvailableState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the scroll area all height left over after the pinned bottom bar, so
        // that bar is never pushed off screen.
        Column(Modifier.weight(1f).verticalScroll(scrollState)) {
            SettingsSection(stringResource(2131952677)) {
                FirstSectionContent(component)
            }
            SettingsSection(stringResource(2131952668)) {
                SecondSectionContent(component)
            }
            Spacer(Modifier.weight(1f))
            val footerText = stringResource(2131952681)
            // Both theme locals are nullable, and the screen throws rather than render without
            // them.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = footerText,
                modifier = Modifier
                    .padding(start = 8.dp, top = 6.dp, bottom = 16.dp)
                    .clickable { component.onSaveClick() }
                    .padding(8.dp),
                color = colors.text.secondary,
                style = typography.body.regular,
            )
            // This condition and the one below differ only in isImeVisible, so at most one bar is
            // shown. With save available and the keyboard up, the bar scrolls with the content
            // (argument false); with the keyboard hidden, it is pinned below the scroll area
            // (argument true).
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
    // The sheet and dialog hosts sit outside the Column. Each one decides from the object passed
    // in whether its content appears.
    BottomSheetHost(component.phoneInfoDialog) {
        FirstSheetContent(component)
    }
    BottomSheetHost(component.birthDateInfoDialog) {
        SecondSheetContent(component)
    }
    DialogHost(component.deleteWithOrdersDialog) {
        InfoDialogContent(component)
    }
    DialogHost(component.deleteAccountDialog) {
        DeleteDialogContent(component)
    }
}

/** Personal data: surname, name, middle name, birth date (its info on the icon) and gender. */
@Composable
private fun FirstSectionContent(component: ProfileComponent2) {
    // Each gender button compares its value with this state to choose the Primary or Secondary
    // style.
    val gender by component.genderState.collectAsState()
    Column(Modifier.padding(horizontal = 16.dp)) {
        AppTextField(component.surnameField, Modifier.fillMaxWidth(), stringResource(R.string.view_receiver_info_last_name))
        AppTextField(component.nameField, Modifier.fillMaxWidth(), stringResource(R.string.view_receiver_info_name))
        AppTextField(component.middleNameField, Modifier.fillMaxWidth(), stringResource(R.string.settings_middle_name))
        AppTextField(
            component.birthDateField, Modifier.fillMaxWidth(), stringResource(R.string.settings_birth_date),
            trailingIcon = { Text("?", Modifier.clickable { component.onRefresh() }.padding(8.dp)) },
        )
        Row(Modifier.padding(vertical = 8.dp)) {
            // Each Gender value is paired with its label. weight(1f) splits the row evenly between
            // the two buttons, and only the button matching genderState gets Primary.
            listOf(Gender.Male to R.string.settings_gender_male, Gender.Female to R.string.settings_gender_female).forEach { (value, label) ->
                AppButton(
                    stringResource(label),
                    Modifier.weight(1f).padding(4.dp),
                    { component.onGenderSelected(value) },
                    style = if (gender == value) AppButtonStyle.Primary else AppButtonStyle.Secondary,
                )
            }
        }
    }
}

/** Contact data: the phone (read only, its info on the icon) and the e-mail. */
@Composable
private fun SecondSectionContent(component: ProfileComponent2) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        AppTextField(
            component.phoneField, Modifier.fillMaxWidth(), stringResource(R.string.view_receiver_info_phone_field),
            trailingIcon = { Text("?", Modifier.clickable { component.onRetryClick() }.padding(8.dp)) },
        )
        AppTextField(component.emailField, Modifier.fillMaxWidth(), stringResource(R.string.view_receiver_info_email_field))
    }
}

/** The save button; it shows progress while the profile is being saved. */
@Composable
private fun BottomBarContent(component: ProfileComponent2, isSaving: Boolean) {
    // Passed as a method reference, so the component gets the click directly. loading shows
    // progress while isSaving is true.
    AppButton(stringResource(R.string.settings_save), Modifier.fillMaxWidth(), component::onConfirmClick, loading = isSaving)
}

/** How to change the phone number. */
@Composable
private fun FirstSheetContent(component: ProfileComponent2) {
    // component is not read here; the content comes entirely from
    // SettingsComposables.richTextLambda.
    Column(Modifier.padding(16.dp)) { SettingsComposables.richTextLambda() }
}

/** Why the birth date can be set only once. */
@Composable
private fun SecondSheetContent(component: ProfileComponent2) {
    Text(stringResource(R.string.settings_birth_date_info), Modifier.padding(16.dp))
}

/** An account with orders is deleted through support: the support line is called from here. */
@Composable
private fun InfoDialogContent(component: ProfileComponent2) {
    // The arguments are the icon, title and message, then component::onNameChanged as the action,
    // and the dismiss of deleteWithOrdersDialog as the close callback.
    SupportDialog(
        R.drawable.icon_info,
        stringResource(R.string.settings_delete_with_orders_title),
        stringResource(R.string.settings_delete_with_orders_message),
        component::onNameChanged,
        component.deleteWithOrdersDialog::dismiss,
    )
}

/** Confirms the account's deletion. */
@Composable
private fun DeleteDialogContent(component: ProfileComponent2) {
    // The buttons are passed as a slot: DismissButtonsContent returns a composable lambda instead
    // of composing itself.
    MessageDialog(stringResource(R.string.settings_delete_title), {}, DismissButtonsContent(component))
}
