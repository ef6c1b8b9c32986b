package resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

/** Compose's painterResource as lowered code calls it, with an explicit composer (H0.b_2). */
object DrawableResources {
    fun painter(id: Int, composer: Composer, changed: Int): Painter = H0.b_2.a(id, composer, changed)
}
