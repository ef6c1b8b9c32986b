/*
 * Composable body for one lazy list index: it reads the entry at that index and emits a horizontal
 * layout node with a swatch, the name and a price or label. The row is highlighted when the entry
 * equals the selected state. Click handlers built from the controller and the entry go to the row,
 * for available entries only, and to the swatch. Changed flags decide whether the block runs or
 * skips.
 */
package productdetail

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp
import callbacks.ControllerItemLambda
import kotlin.jvm.internal.Lambda
import app.product3.ProductColor
import app.banner2.ColorSwatch
import app.theme.LocalCustomColors
import app.theme.getCustomColors
import app.theme.getCustomTypography

// Row for one color of the product inside the LazyColumn: swatch, name and price
class VolumeItemContent(
    @JvmField val viewModel: ProductDetailsController,
    @JvmField val selectedVolume: MutableState<ProductColor?>,
    @JvmField val volumes: List<ProductColor>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // If the caller left the item's bits unset, 4 is added when the scope changed and 2 when
        // not; the index bits get 32 or 16 the same way.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(item)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The body runs unless the masked flags equal 146 and composition allows skipping, in
        // which case the group is skipped to its end.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // The index is always within the list because the item count is set to volumes.size.
            val volume = volumes[index]
            composer.startReplaceGroup(2041631689)
            val spacedBy = Arrangement.spacedBy(8.dp)

            // Only available colors react to clicks
            val clickModifier = if (volume.isAvailable) {
                Modifier.clickable(onClick = ItemClickLambda(viewModel, 0, volume))
            } else {
                Modifier
            }
            // The clickable modifier comes before the padding, so the 16 dp horizontal padding
            // lies inside the click area.
            val rowModifier = androidx.compose.foundation.layout.f_2.a.then(clickModifier).padding(horizontal = 16.dp)

            composer.startReplaceGroup(-626860127)
            // Equality with the selected state picks the highlight background; if the custom
            // colors local is not provided, an exception is thrown.
            val color = if (volume == selectedVolume.value) {
                val customColors = composer.consume(LocalCustomColors)
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                customColors.backgrounds.highlight
            } else {
                k0.y_2.f
            }
            composer.endReplaceGroup()

            // The background sits after the horizontal padding and before the 12 dp inner padding,
            // so the highlight fills the area inside the outer padding.
            val paddedModifier = rowModifier.background(color, RectangleShape).padding(12.dp)

            val columnPolicy = rowMeasurePolicy(spacedBy, d0.c_2.a_2.k, composer, 54)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(paddedModifier)
            val block = C0.g_2.a_2.b_5
            // Node emission creates a node when inserting and reuses the existing one otherwise,
            // then sets the measure policy, local map, key hash and modifier on it.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(block)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(columnPolicy, C0.g_2.a_2.g_4)
            Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            // The key hash is applied only on insertion or when it differs from the remembered
            // value, which avoids repeat work on recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<Any?>(composer).set(materialized, C0.g_2.a_2.d_4)

            // Selection is compared the same way as for the background, so the swatch and the
            // highlight agree.
            val isSelected = selectedVolume.value == volume
            val onColorSwatchClick = ControllerItemLambda(viewModel, 1, volume)
            ColorSwatch(null, volume.colorUrl, 0.0f, isSelected, volume.isAvailable, 0.0f, onColorSwatchClick, composer, 0, 37)

            if (!(1.0f > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill true lets the name take the width left over after the swatch and
            // the price.
            val layoutWeightElement = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }
            val nameColors = getCustomColors(composer).text
            val nameStyle = getCustomTypography(composer).body.regular
            P.N4_2.b(
                volume.name, layoutWeightElement, nameColors.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                nameStyle, composer, 0, 0, 65528
            )

            // Price text and its color; unavailable colors show a label instead
            val (priceValue, priceColor) = if (!volume.isAvailable) {
                composer.startReplaceGroup(2086711861)
                val label = H0.e_2.b(2131952543, composer)
                val labelColor = getCustomColors(composer).text.secondary
                val result = Pair(label, labelColor)
                composer.endReplaceGroup()
                result
            } else {
                val price = volume.cost
                if (price != null) {
                    composer.startReplaceGroup(2086983545)
                    val priceText = price.toString()
                    val textColor = getCustomColors(composer).text.primary
                    val result = Pair(priceText, textColor)
                    composer.endReplaceGroup()
                    result
                } else {
                    composer.startReplaceGroup(2087103980)
                    val textColor = getCustomColors(composer).text.primary
                    val result = Pair("", textColor)
                    composer.endReplaceGroup()
                    result
                }
            }

            P.N4_2.b(
                priceValue, null, priceColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                getCustomTypography(composer).body.regular, composer, 0, 0, 65530
            )
            // endNode closes the layout node started above, then the outer replace group is
            // closed; each start must stay paired with its end.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
