/*
 * Draws the same decorative icon as CustomColorsIconContent, with the same drawable, 8 dp start
 * padding and primary icon tint; it throws when LocalCustomColors provides null.
 */
package app.events.list

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors

val SecondaryCustomColorsIconContent: @Composable () -> Unit = {
  val painter = painterResource(2131231370)
  val customColors = LocalCustomColors.current
    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
  Icon(
    painter = painter,
    contentDescription = null,
    modifier = Modifier.padding(start = 8.dp),
    tint = customColors.icon.primary
  )
}
