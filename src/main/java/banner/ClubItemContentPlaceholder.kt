/*
 * Draws one club tile of a two-column grid as a function of (index, Composer, changed) that emits
 * a Box layout node directly. Padding depends on which column the index falls in; the tile is
 * weighted for width and sized for height by an aspect ratio. Inside, the club's remote image
 * fills the box, cropped over the theme background, and a text is aligned to the bottom centre.
 * The index must be valid for clubsContent.clubs, and every call from startReusableNode to endNode
 * must stay paired.
 */
package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import home.club.ClubsContent
import image.RemoteImage
import app.theme.LocalCustomColors
import app.theme.LocalTypography

class ClubItemContentPlaceholder(
    private val clubsContent: ClubsContent
) : Function3<Int, Composer, Int, Unit> {
    override fun invoke(index: Int, composer: Composer, changed: Int) {
        // Only the index is compared with the composer; clubsContent is not checked for change.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(index)) 4 else 2)
        } else {
            changed
        }
        // When ClubsSection invokes the tile with changed 0, dirty is 2 or 4, so (dirty and 0x5b)
        // is 2 or 0 and never 18. The tile therefore composes on every call.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Left column gets its gap on the end side, right column on the start side
            val column = index % 2
            // Worked example: index 3 gives column 1, so the padding is start 8dp, end 0dp and
            // bottom 16dp.
            val padded = Modifier.fillMaxWidth().padding(
                start = if (column == 0) 0.dp else 8.dp,
                end = if (column == 0) 8.dp else 0.dp,
                bottom = 16.dp
            )
            require(1.0f > 0.0) { "invalid weight; must be greater than zero" }
            // aspectRatio(0.855f) ties height to width: a tile 171dp wide is 200dp tall.
            val itemModifier = padded.then(with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }).aspectRatio(0.855f)

            // Box layout node emitted inline
            val measurePolicy = y.g_2.d(Alignment.TopStart, false)
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(itemModifier)
            val factory = C0.g_2.a_2.b_5
            // invalidApplier throws before any node is created if the composer has no applier.
            if (composer.applier == null) {
                invalidApplier()
            }
            // The node is created on first insertion and reused on later recompositions; the
            // setters below then refresh its measure policy, composition locals and modifier.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
            Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            // The compound key hash is applied only on insertion, or when it differs from the
            // value remembered at this slot, which avoids an update on every pass.
            if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                composer.updateRememberedValue(compoundKeyHash)
                composer.apply(compoundKeyHash, setCompositeKeyHash)
            }
            Updater<Any?>(composer).set(materialized, C0.g_2.a_2.d_4)

            val clubs = clubsContent.clubs
            // clubs[index] throws if the index is past the end of the list, so callers must bound
            // the item count by clubs.size.
            val imageUrl = clubs[index].imageUrl
            val colors = composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // The image fills the whole box, is cropped to it, and sits on the theme's common
            // background colour.
            RemoteImage(
                imageUrl,
                null,
                Modifier.fillMaxSize().background(colors.common.background, RectangleShape),
                ContentScale.Crop,
                null,
                composer,
                1572912,
                952
            )
            val typography = composer.consume(LocalTypography)
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val style = typography.title.small
            val textColors = (composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text
            // The text is aligned to the bottom centre of the enclosing box and inset 12dp
            // horizontally and 18dp vertically, so it overlays the lower edge of the image.
            val textModifier = with(androidx.compose.foundation.layout.b_2.a) {
                Modifier.padding(horizontal = 12.dp, vertical = 18.dp).align(Alignment.BottomCenter)
            }
            P.N4_2.b(
                "",
                textModifier,
                textColors.invert,
                0L,
                null,
                0L,
                null,
                TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                0,
                0,
                65016
            )
            // Closes the Box node, so the image and text emitted above become its children.
            composer.endNode()
        }
    }
}
