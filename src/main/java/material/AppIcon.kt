package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * material3 Icon for lowered callers, under the names they use (AppIcon(...), AppIcon.render); both
 * run P.j2_2.a with the same arguments.
 */
@JvmName("AppIconLowered")
fun AppIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier?,
    tint: Any,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = P.j2_2.a(painter, contentDescription, modifier, tint, composer, changed, defaults)

object AppIcon {
    @JvmStatic
    fun render(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Any,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = P.j2_2.a(painter, contentDescription, modifier, tint, composer, changed, defaults)
}
