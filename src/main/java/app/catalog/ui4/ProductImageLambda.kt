/*
 * Carries every ProductImage argument plus two flag ints, so calling it with a Composer and an Int
 * runs ProductImage again with the same stored values.
 */
package app.catalog.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ProductImageLambda(
    val image: String,
    val modifier: Modifier,
    val title: String?,
    val caption: String?,
    val contentScale: ContentScale,
    val textColor: Color,
    val backgroundColor: ColorPainter,
    val updateFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The lowest bit of updateFlags is set before updateChangedFlags, so 6 becomes 7.
        // defaultFlags is forwarded unchanged.
        val changed = updateChangedFlags(updateFlags or 1)
        ProductImage(
            image,
            modifier,
            title,
            caption,
            contentScale,
            textColor,
            backgroundColor,
            composer,
            changed,
            defaultFlags
        )
    }
}
