/*
 * Fills a lazy row with one card per brand ad item. Each card is a clickable, padded column
 * holding the item's remote image on the theme's placeholder background colour, the end date, the
 * title and an optional description. The row is given items.size entries and a kind 0
 * DispatchLambda over the same list. The body for each index is built inside a ComposableBlock
 * that reads the item and the shared onItemClick handler by that index.
 */
package banner

import KeyHashUpdater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import app.alignment.Alignment2
import app.applier.ApplierChecks
import app.brandad.BrandAdItem
import app.events.list.SelectionClickHandler
import app.format.DateFormatKt
import app.graphics2.BackgroundShapes
import app.image.RemoteImage
import layout.ArrangementHolder
import layout.ColumnLayout
import layout.SpacerComponents
import app.lazy.LazyItemScope
import app.lazy.LazyListScope
import material.AppText
import app.node.MainComponentImpl
import app.runtime.ComposableBlock
import app.scale.ContentScales
import app.theme.ThemeAccessorsKt
import androidx.compose.runtime.A
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.h
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.z

class LazyRowContent(
    val items: ArrayList<BrandAdItem>,
    val onItemClick: SelectionClickHandler,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        val count = items.size
        // Kind 0 reads items[index] and returns null for every index, so an index outside the list
        // throws here instead of yielding a value.
        val contentType = DispatchLambda(0, items)
        lazyRow.items(count, null, contentType, ComposableBlock(-1091073711, { item: LazyItemScope, itemIndex: Int, composer: Composer, restartFlag: Int ->
            var restartFlag = restartFlag
            // Bits 6 are filled only when the caller left both clear: 4 if composer.K(item) is
            // true, else 2. Bits 48 likewise take 32 or 16 from composer.h(itemIndex).
            if ((restartFlag and 6) == 0) {
                restartFlag = restartFlag or if (composer.K(item)) 4 else 2
            }
            if ((restartFlag and 48) == 0) {
                restartFlag = restartFlag or if (composer.h(itemIndex)) 32 else 16
            }
            // The mask 147 keeps bits 128, 16, 2 and 1. A flag of exactly 146 (bits 128, 16 and 2,
            // bit 1 clear) makes the second argument false; the else branch calls composer.w()
            // instead of building the card.
            if (composer.C(restartFlag and 1, (restartFlag and 147) != 146)) {
                // itemIndex comes from the row's count of items.size, so the lookup stays in range
                // while the list keeps that size.
                val brandAdItem = this@LazyRowContent.items[itemIndex]
                // Every L call here is closed by a later D call (256 with 319, 260 with 272, 311
                // with 317); adding or removing one without its partner unbalances the sequence.
                composer.L(1955702935)
                val fill = androidx.compose.ui.Modifier.Companion
                val modifier = androidx.compose.foundation.layout.f_2.o(fill, 265f)
                val selected = brandAdItem.isEnabled
                composer.L(755826444)
                // The click lambda is re-created when the handler or the index changed
                val changedClick = composer.K(this@LazyRowContent.onItemClick) or
                    // Worked case: when restartFlag and 48 equals 32, the negated expression is
                    // true, so the lambda is rebuilt whatever composer.K returns.
                    !((((restartFlag and 112) xor 48) <= 32 || !composer.h(itemIndex)) && (restartFlag and 48) != 32)
                // The value read from composer.f() is reused as the click lambda unless a rebuild
                // is needed or it equals Composer.Companion.a.
                var it = composer.f()
                if (changedClick || it == Composer.Companion.a) {
                    // The lambda captures itemIndex, so each card reports its own position to the
                    // shared handler.
                    val onClickInternal: () -> Unit = { this@LazyRowContent.onItemClick.invoke(itemIndex) }
                    it = onClickInternal
                    composer.E(it)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = it as () -> Unit
                composer.D()
                // The item's isEnabled value is passed together with the click lambda, so each
                // card's click setup follows that item's flag.
                val clickable = androidx.compose.foundation.b_2.c(modifier, selected, null, onClick, 6)
                val padding = androidx.compose.foundation.layout.e_2.f(clickable, 8.0f)
                val e = ColumnLayout.measurePolicy(ArrangementHolder.top, Alignment2.Companion.start, composer, 0)
                val density = composer.F()
                val rootScope = composer.z()
                val modifier2 = androidx.compose.ui.c_2.c(composer, padding)
                val factory = MainComponentImpl.Companion.nodeFactory
                // When composer.s() returns null, invalidApplier runs and a NullPointerException
                // is thrown, so none of the card is built.
                if (composer.s() == null) {
                    ApplierChecks.invalidApplier()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) {
                    composer.t(factory)
                } else {
                    composer.A()
                }
                q1_2.a(composer, e, MainComponentImpl.Companion.setMeasurePolicy)
                q1_2.a(composer, rootScope, MainComponentImpl.Companion.setLocalMap)
                val block = MainComponentImpl.Companion.setKeyHash
                // KeyHashUpdater.update runs when composer.l() is true or when the value from
                // composer.f() differs from density.
                if (composer.l() || composer.f() != density) {
                    KeyHashUpdater.update(density, composer, density, block)
                }
                q1_2.a(composer, modifier2, MainComponentImpl.Companion.setModifier)
                val mod = androidx.compose.foundation.layout.a_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.f_2.a, ThemeAccessorsKt.colors(composer).backgrounds.placeholder, BackgroundShapes.rectangle), 1.2045455f)
                RemoteImage.load(brandAdItem.imageUrl, null, mod, ContentScales.Companion.crop, null, composer, 1572912, 952)
                SpacerComponents.spacer(composer, androidx.compose.foundation.layout.f_2.c(fill, 16f))
                // A missing dateTo yields an empty string, so the date text and the spacer after
                // it are always emitted and the card layout does not shift.
                val str6 = brandAdItem.dateTo.let {
                    if (it != null) DateFormatKt.format(it) else null
                }
                val dateText = str6 ?: ""
                val dateStyle = ThemeAccessorsKt.typography(composer).label.small
                AppText.text(dateText, null, ThemeAccessorsKt.colors(composer).text.secondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, dateStyle, composer, 0, 0, 65530)
                SpacerComponents.spacer(composer, androidx.compose.foundation.layout.f_2.c(fill, 8.0f))
                val titleStyle = ThemeAccessorsKt.typography(composer).title.medium
                val textColors = ThemeAccessorsKt.colors(composer).text
                AppText.text(brandAdItem.title, null, textColors.primary, 0L, null, 0L, null, null, 0L, 2, false, 3, 0, null, titleStyle, composer, 0, 3120, 55290)
                SpacerComponents.spacer(composer, androidx.compose.foundation.layout.f_2.c(fill, 12f))
                composer.L(-1837532555)
                // With no description nothing more is drawn, but the 12 dp spacer above has
                // already been added.
                val description = brandAdItem.description
                if (description != null) {
                    val descriptionStyle = ThemeAccessorsKt.typography(composer).paragraph.regular
                    AppText.text(description, null, ThemeAccessorsKt.colors(composer).text.primary, 0L, null, 0L, null, null, 0L, 2, false, 3, 0, null, descriptionStyle, composer, 0, 3120, 55290)
                }
                composer.D()
                // J closes the column node opened at 284 before the L blocks at 311 and 256 are
                // closed, keeping the calls nested in reverse order.
                composer.J()
                composer.D()
            } else {
                composer.w()
            }
        }, true))
    }
}
