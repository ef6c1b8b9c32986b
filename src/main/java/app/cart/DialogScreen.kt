package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.showDialog
import app.ui.DialogControl

fun ShowDialog(
    dialogControl: DialogControl,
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
        composableLambda(composer, -256696071, true) { p1: Composer, p2: Int ->
            ContactSheetContent(dialogControl)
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
