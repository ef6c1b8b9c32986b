/*
 * Draws the dialog in a DialogControl's state as a Material 3 AlertDialog, or draws nothing while
 * the state has no child. The message and the dismiss button appear only when the data sets them.
 * Each button's DialogCallback runs the button's own action and then the control's dismiss, so
 * every tap closes the dialog. Colors come from LocalCustomColors, and a missing theme throws.
 */
package app.dialog

import Q0.C_2
import Q0.p_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import dev.icerock.moko.resources.compose.localized
import app.theme.LocalCustomColors
import app.ui.DialogControl

@Composable
fun StandardDialog(
    dialogControl: DialogControl<StandardDialogData, StandardDialogData>
) {
    // Read as state so that back-press and outside-tap dismissal turn off while the control
    // reports the dialog as not visible.
    val isVisible by dialogControl.isVisible().collectAsState()

    // The active child's instance is the StandardDialogData to show; with no child, let is skipped
    // and nothing is composed.
    dialogControl.getState()
        .collectAsState()
        .value
        .child
        ?.instance
        ?.let { data ->
            val colors = LocalCustomColors.current?.common
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

            // onDismissRequest calls dismiss directly, so closing by back press or outside tap
            // runs neither button's action.
            AlertDialog(
                onDismissRequest = { dialogControl.dismiss() },
                confirmButton = {
                    DialogActionButton(
                        text = data.confirmButton.text.localized(),
                        action = data.confirmButton.action,
                        dismissAction = dialogControl::dismiss
                    )
                },
                dismissButton = data.dismissButton?.let { button ->
                    @Composable {
                        // Built only when dismissButton is set; otherwise the slot stays null and
                        // AlertDialog shows the confirm button alone.
                        DialogActionButton(
                            text = button.text.localized(),
                            action = button.action,
                            dismissAction = dialogControl::dismiss
                        )
                    }
                },
                title = @Composable {
                    Text(
                        text = data.title.localized(),
                        style = TextStyle(
                            fontFamily = p_2.b,
                            fontSize = 17.sp,
                            fontWeight = C_2.k,
                            lineHeight = 20.sp
                        ),
                        color = LocalCustomColors.current?.text?.primary
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    )
                },
                text = data.message?.let { text ->
                    @Composable {
                        // Built only when message is non-null; otherwise the dialog has no body
                        // text.
                        Text(
                            text = text.localized(),
                            style = TextStyle(
                                fontFamily = p_2.b,
                                fontSize = 15.sp,
                                fontWeight = C_2.g,
                                lineHeight = 21.sp
                            ),
                            color = LocalCustomColors.current?.text?.primary
                                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                        )
                    }
                },
                shape = RoundedCornerShape(4),
                containerColor = colors.background,
                properties = DialogProperties(
                    dismissOnBackPress = isVisible,
                    dismissOnClickOutside = isVisible
                )
            )
        }
}

/**
 * Draws each dialog button as centred clickable text rather than a Material button. Since
 * clickable comes before padding, the 4dp padding is part of the tap area. Since widthIn comes
 * after padding, the text is at least 60dp wide and the tap target at least 68dp.
 */
@Composable
fun DialogActionButton(
    text: String,
    action: () -> Unit,
    dismissAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier
            .clickable(
                onClick = remember(action, dismissAction) {
                    // remember keys the callback on both lambdas, so one DialogCallback is reused
                    // across recompositions and rebuilt only when action or dismissAction changes.
                    DialogCallback(action, dismissAction)
                }
            )
            .padding(4.dp)
            .widthIn(min = 60.dp),
        text = text,
        style = TextStyle(
            fontFamily = p_2.b,
            fontSize = 15.sp,
            fontWeight = C_2.h,
            lineHeight = 18.sp
        ),
        color = LocalCustomColors.current?.text?.primary
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"),
        textAlign = TextAlign.Center
    )
}
