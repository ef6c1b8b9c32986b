/*
 * Shows a dialog through app.ui.showDialog, with content built from BottomSheetContentLambda
 * around the same dialogControl. It then gives dialogControl and changed to MixedLambda through
 * the end group's d.
 */
package app.cart

import app.ui.showDialog
import app.ui.DialogControl
import app.ui2.MixedLambda
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.o

public fun showDialog(dialogControl: DialogControl<*, *>, composer: androidx.compose.runtime.h_2, changed: Int): Unit {
  val composerImpl = composer.o(2022420835)
  showDialog(dialogControl, androidx.compose.ui.Modifier, false, 0L, 0L, null, Z.c_2.c(188162969, composerImpl, BottomSheetContentLambda(dialogControl)), composerImpl, 12582920, 124)
  val endRestartGroup = composerImpl.V()
  if (endRestartGroup != null) {
    endRestartGroup.d = MixedLambda(dialogControl, changed)
  }
}
