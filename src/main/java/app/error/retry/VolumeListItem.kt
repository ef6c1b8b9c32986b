/*
 * Composes one entry of the volume list for the index it receives: a visible volume gets a 16f
 * spacer and a VolumeButton, and a hidden one emits nothing. The button is selected when the
 * volume equals volumeSelected, and a tap goes through DispatchingCallback variant 0, which passes
 * the volume to volumeSelect. The text color and the optional border color both depend on
 * brandType.
 */
package app.error.retry

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.h_2
import app.product3.ProductVolume
import app.productdetail.ProductStyle
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.graphics2.ComposeColor
import kotlin.jvm.internal.Lambda
import layout.SpacerComponents
import productdetail.ProductVolumesSelectorRef
import app.banner2.VolumeButton
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import kotlin.jvm.functions.Function4

class VolumeListItem(
    @JvmField val volumes: List<*>,
    @JvmField val volumeSelected: ProductVolume?,
    @JvmField val brandType: ProductStyle,
    @JvmField val volumeSelect: ProductVolumesSelectorRef
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val index = (p2 as Number).toInt()
        val composer = p3 as h_2
        val changed = (p4 as Number).toInt()
        // p1 and the index add 4 or 2 and 32 or 16 only when their slots in changed are empty.
        // With changed 0 and both K and h false, dirty is 18, and 18 masked with 0x93 is 18, not
        // 146, so composer.C gets true as its second argument.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.K(p1)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // The body runs only when composer.C returns true; otherwise only composer.w() runs.
        if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
            // volumes[index] throws for an index out of range, and the cast fails for any entry
            // that is not a ProductVolume.
            val volume = volumes[index] as ProductVolume
            composer.L(-1074798897)
            composer.L(242423732)
            if (volume.isVisible) {
                SpacerComponents.spacer(composer, f_2.o(androidx.compose.ui.Modifier, 16f))
                val isSelected = volumeSelected == volume
                val onClick = DispatchingCallback(volumeSelect, 0, volume)
                val style = brandType
                val ordinal = style.ordinal
                val color: Long
                // Ordinal 0 picks the primary text color and ordinal 1 the common contrast color;
                // any other ordinal throws after its L call gets a matching D.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        composer.L(241322381)
                        composer.D()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.L(242437011)
                    val colors = composer.x(LocalCustomColors) as CustomColors?
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val common = colors.common
                    composer.D()
                    color = common.contrast
                } else {
                    composer.L(242439860)
                    val colors = composer.x(LocalCustomColors) as CustomColors?
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val textColors = colors.text
                    composer.D()
                    color = textColors.primary
                }
                composer.L(242442446)
                val borderColor: ComposeColor?
                if (style == ProductStyle.Dior) {
                    val colors = composer.x(LocalCustomColors) as CustomColors?
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    val buttons = colors.buttons
                    borderColor = ComposeColor(buttons.background)
                } else {
                    if (style != ProductStyle.Normal) {
                        throw NoWhenBranchMatchedException()
                    }
                    borderColor = null
                }
                composer.D()
                VolumeButton.show(volume.label, isSelected, false, onClick, color, borderColor, composer, 0, 4)
            }
            // These two calls match the two L calls at the top and also run for hidden volumes;
            // every L in this method has a matching D on each path.
            composer.D()
            composer.D()
        } else {
            composer.w()
        }
        return Unit
    }
}
