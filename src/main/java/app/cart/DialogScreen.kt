package app.cart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.ui.showDialog
import app.ui.DialogControl
import app.widgets.AppButton
import bridge.runComposable

fun ShowDialog(
    dialogControl: DialogControl<Unit, Unit>,
    composer: Composer,
    changed: Int,
) {
    val modifier = Modifier
    composer.startRestartGroup(905056707)
    showDialog(
        dialogControl,
        modifier,
        true,
        0,
        0,
        null,
        // showDialog calls its content with the sheet's column scope and the dialog's child.
        composableLambda(composer, -256696071, true) { _: Any?, _: Any?, p1: Composer, _: Int ->
            p1.runComposable { ContactSheetContent(dialogControl) }
        },
        composer,
        12583352,
        120,
    )
    // updateScope runs only when endRestartGroup returns a scope; it re-invokes this function with
    // the same dialog control on recomposition.
    composer.endRestartGroup()?.updateScope { nextComposer, _ ->
        ShowDialog(dialogControl, nextComposer, updateChangedFlags(changed or 0x1))
    }
}

/**
 * The sheet about an order that can't be placed as it stands (the pickup map's and the courier
 * form's aboutUnavailableOrderDialogControl): the message and a button that closes it.
 * GUESS: no file holds the original content; its text is the cart's "not available" warning.
 */
@Composable
fun ContactSheetContent(dialogControl: DialogControl<Unit, Unit>) {
    Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp)) {
        Text(
            stringResource(R.string.cart_item_warning),
            Modifier.fillMaxWidth(),
            style = CustomTheme.typography.title.small,
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
        )
        AppButton(
            text = stringResource(R.string.ok_button_title),
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            onClick = dialogControl::dismiss,
        )
    }
}
