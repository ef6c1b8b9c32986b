package widgets

import bridge.runComposable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * A decorative picture from a drawable resource, drawn at its own size.
 */
@Composable
fun Illustration(@DrawableRes imageRes: Int, modifier: Modifier = Modifier) {
    Image(painter = painterResource(imageRes), contentDescription = null, modifier = modifier)
}

/** Illustration for lowered callers: defaults bit 1 set means the default modifier. */
@JvmName("IllustrationLowered")
fun Illustration(imageRes: Int, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
    val body: @Composable () -> Unit = {
        Illustration(imageRes, if (defaults and 0x2 != 0 || modifier == null) Modifier else modifier)
    }
    composer.runComposable(body)
}
