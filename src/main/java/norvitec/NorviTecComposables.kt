/*
 * Stores the toolbar content as a composable lambda that shows a toolbar titled from a string
 * resource.
 */
package norvitec

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.toolbar.TitledToolbar

public object NorviTecComposables {

  public val barCodeContent: @Composable () -> Unit = {
    TitledToolbar(
      title = stringResource(2131952579),
    )
  }
}
