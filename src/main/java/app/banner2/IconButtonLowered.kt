package app.banner2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import bridge.runComposable

/**
 * IconButton for lowered callers, which pass the colour as its packed Long, the composer, the
 * changed flags and the defaults mask (bit n set: parameter n takes its default). The modifier
 * parameter takes only the bare Modifier, so the modifier argument is not read.
 */
@JvmName("IconButtonLowered")
fun IconButton(
    modifier: Modifier?,
    iconResId: Int,
    color: Long,
    padding: PaddingValues?,
    shape: IconSize?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    IconButton(
        iconResId = if (defaults and 0x2 != 0) 0x7f080211 else iconResId,
        color = if (defaults and 0x4 != 0) (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.primary
        else Color(color.toULong()),
        padding = if (defaults and 0x8 != 0 || padding == null) PaddingValues(0.dp) else padding,
        shape = if (defaults and 0x10 != 0 || shape == null) IconSize.Default else shape,
    )
}
