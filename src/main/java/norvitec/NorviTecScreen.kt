/*
 * Lays out the card screen as a scaffold with the shared toolbar, the card view padded down from
 * the top, and a full-width button pinned to the bottom that asks the component to close. A
 * brightness effect runs alongside the scaffold.
 */
package norvitec

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import app.loyalty.HomeComposables
import widgets.ScreenScaffold as AppScaffold
import app.ui.utils.BrightnessEffect
import app.widgets.AppButton
import app.widgets.ButtonSize
import catalog2.NorviTec
import app.loyalty.fieldCount

@Composable
public fun NorviTecScreen(component: NorviTecComponent) {
  AppScaffold(
    topBar = NorviTecComposables.barCodeContent,
  ) {
    Box(
      modifier = Modifier.fillMaxSize(),
    ) {

      // fieldCount comes from the NorviTec type itself, not from this card instance.
      HomeComposables.NorviTecView(
        fieldCount = NorviTec.fieldCount,
        modifier = Modifier.padding(start = 16.dp, top = 128.dp, end = 16.dp),
        norviTec = component.norviTec
      )

      // Box alignment pins the button to the bottom center, and applying padding before
      // fillMaxWidth leaves a 16dp margin on every side.
      AppButton(
        text = stringResource(2131951842),
        modifier = Modifier.padding(16.dp).fillMaxWidth().align(Alignment.BottomCenter),
        onClick = {
          component.onClose()
        },
        size = ButtonSize.Medium

      )
    }
  }
  BrightnessEffect()

}
