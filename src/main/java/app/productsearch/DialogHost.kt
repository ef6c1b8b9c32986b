/*
 * Shows a BottomSheet bound to dialogControl with BottomSheetContent as its content. It then
 * stores a DialogLambda built from the same arguments, so the call can be rerun.
 */
package app.productsearch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.ui.BottomSheet
import app.ui.DialogControl
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.o

object DialogHost {
    @JvmStatic
    fun showDialog(
        modifier: Modifier,
        dialogControl: DialogControl,
        onClick: () -> Unit,
        composer: Composer,
        flags: Int
    ) {
        val composerLocal = composer.o(-68873633)
        BottomSheet(
            dialogControl,
            null,
            false,
            0L,
            0L,
            null,
            Z.c_2.c(-1689738475, composerLocal, BottomSheetContent(modifier, onClick)),
            composerLocal,
            12582920,
            126
        )
        val scope = composerLocal.V()
        // When composerLocal.V() returns null, no restart lambda is stored.
        if (scope != null) {
            scope.d = DialogLambda(modifier, dialogControl, onClick, flags)
        }
    }
}
