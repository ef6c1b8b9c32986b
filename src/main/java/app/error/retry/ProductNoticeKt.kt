/*
 * Builds a product notice column: a centered title, then up to three optional sections that each
 * start with a 16f spacer, and a final 32f spacer. The Boolean adds an image with a note, and
 * tag.hasPrimaryLabel and tag.hasSecondaryLabel each add an uppercase bordered badge followed by a
 * description. Change flags decide whether the body runs at all. Afterwards a ProductNoticeRestart
 * built from the same inputs is stored on the value current.V() returns, if that value is not
 * null.
 */
package app.error.retry

import alignment.Alignments
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.c_2
import app.product3.ProductTag
import app.theme.ThemeAccessorsKt
import drawing.BorderModifiers
import drawing.IconComposable
import app.appset.FormatBuilder
import graphics.BorderShapes
import java.util.Locale
import layout.ArrangementHolder
import layout.ColumnLayout
import layout.SpacerComponents
import node.ComposeNode
import resources.DrawableResources
import resources.StringResources
import restartlambdas.ProductNoticeRestart
import textlayout.TextAlignValue
import material.AppText
import unnamed.ComposeNodeHelper
import androidx.compose.runtime.A
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.c
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.ui.j

fun ProductNotice(
    modifier: androidx.compose.ui.Modifier.Companion,
    tag: ProductTag,
    onCategoriesAddressClick: Boolean,
    composer: h_2,
    changed: Int
) {
    val current = composer.o(2144309066)
    // Bits 2 and 4 are always set, and tag and the Boolean add 32 or 16 and 256 or 128 only when
    // their slots in changed are empty. With changed 0 and both K and c false, dirty is 150, which
    // masks to 146; with K true it is 166, which masks to 130, so the body runs.
    var dirty = changed or 6
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (current.K(tag)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (current.c(onCategoriesAddressClick)) 256 else 128)
    }
    val usedModifier: androidx.compose.ui.Modifier.Companion
    // Nothing changed since the last composition: skip this group
    if ((dirty and 0x2db) == 146 && current.r()) {
        current.w()
        usedModifier = modifier
    } else {
        // Every child modifier below, and the restart lambda, start from this usedModifier value.
        usedModifier = androidx.compose.ui.Modifier
        val spacing = 16f
        val padded = androidx.compose.foundation.layout.e_2.h(usedModifier, spacing, 0.0f, 2)
        val fillWidth = f_2.a
        val columnModifier = padded.j(fillWidth)
        val measurePolicy = ColumnLayout.measurePolicy(ArrangementHolder.top, Alignments.Defaults.start, current, 0)
        // keyHash and localMap are both read before current.q(), and keyHash is later compared
        // with current.f() to decide whether setKeyHash runs.
        val keyHash = current.P
        val localMap = current.P()
        val materialized = c_2.c(current, columnModifier)
        val nodeFactory = ComposeNode.Setters.nodeFactory
        current.q()
        // current.O selects between t(nodeFactory) and A(), and the same flag also forces the key
        // hash to be applied below.
        if (current.O) {
            current.t(nodeFactory)
        } else {
            current.A()
        }
        q1_2.a(current, measurePolicy, ComposeNode.Setters.setMeasurePolicy)
        q1_2.a(current, localMap, ComposeNode.Setters.setLocalMap)
        val setKeyHash = ComposeNode.Setters.setKeyHash
        if (current.O || current.f() != keyHash) {
            ComposeNodeHelper.applyKeyHash(keyHash, current, keyHash, setKeyHash)
        }
        q1_2.a(current, materialized, ComposeNode.Setters.setModifier)
        val title = FormatBuilder.spacedString(usedModifier, 24f, current, 2131952574, current)
        val titleStyle = ThemeAccessorsKt.typography(current).headings.compact
        val textColors = ThemeAccessorsKt.colors(current).text
        val centered = TextAlignValue(3)
        AppText.text(title, fillWidth, textColors.primary, 0L, null, 0L, null, centered, 0L, 0, false, 0, 0, null, titleStyle, current, 48, 0, 65016)
        // Each optional section sits between a current.L call with its own key and a
        // current.T(false) call, and both calls run whether or not the section shows; keep each
        // key and its T call together.
        current.L(-2029001596)
        // When true, a 16f spacer, an image and a note in the regular body style follow the title.
        if (onCategoriesAddressClick) {
            SpacerComponents.spacer(current, f_2.c(usedModifier, spacing))
            IconComposable.image(DrawableResources.painter(2131231314, current, 0), null, null, null, 0.0f, null, current, 56, 124)
            val note = FormatBuilder.spacedString(usedModifier, 8f, current, 2131952571, current)
            val noteStyle = ThemeAccessorsKt.typography(current).body.regular
            AppText.text(note, null, ThemeAccessorsKt.colors(current).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteStyle, current, 0, 0,
                65530)
        }
        current.T(false)
        current.L(-2028983246)
        val hasPrimaryLabel = tag.hasPrimaryLabel
        val rectangle = BorderShapes.rectangle
        if (hasPrimaryLabel) {
            SpacerComponents.spacer(current, f_2.c(usedModifier, spacing))
            // The badge gets a 1f border in the accent text color and the rectangle shape, which
            // is then passed to e_2.g with 6f and 3f.
            val badgeModifier = androidx.compose.foundation.layout.e_2.g(BorderModifiers.border(1f, ThemeAccessorsKt.colors(current).text.accent, usedModifier,
                rectangle), 6f, 3f)
            // Locale.ROOT keeps the uppercased badge text the same whatever the device locale is.
            val badge = StringResources.string(2131952569, current).uppercase(Locale.ROOT)
            val badgeColors = ThemeAccessorsKt.colors(current).text
            val badgeStyle = ThemeAccessorsKt.typography(current).labels.small
            AppText.text(badge, badgeModifier, badgeColors.accent, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, badgeStyle, current, 0, 0, 65528)
            val description = FormatBuilder.spacedString(usedModifier, 8f, current, 2131952570, current)
            val descriptionStyle = ThemeAccessorsKt.typography(current).body.regular
            AppText.text(description, null, ThemeAccessorsKt.colors(current).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, current, 0, 0,
                65530)
        }
        current.T(false)
        current.L(-2028955508)
        // Mirrors the primary block with different strings; when both flags are true, the primary
        // section is drawn first.
        if (tag.hasSecondaryLabel) {
            SpacerComponents.spacer(current, f_2.c(usedModifier, spacing))
            val badgeModifier = androidx.compose.foundation.layout.e_2.g(BorderModifiers.border(1f, ThemeAccessorsKt.colors(current).text.accent, usedModifier,
                rectangle), 6f, 3f)
            val badge = StringResources.string(2131952572, current).uppercase(Locale.ROOT)
            val badgeColors = ThemeAccessorsKt.colors(current).text
            val badgeStyle = ThemeAccessorsKt.typography(current).labels.small
            AppText.text(badge, badgeModifier, badgeColors.accent, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, badgeStyle, current, 0, 0, 65528)
            val description = FormatBuilder.spacedString(usedModifier, 8f, current, 2131952573, current)
            val descriptionStyle = ThemeAccessorsKt.typography(current).body.regular
            AppText.text(description, null, ThemeAccessorsKt.colors(current).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, current, 0, 0,
                65530)
        }
        current.T(false)
        // The 32f spacer is emitted on every body run after the optional sections, and
        // current.T(true) is the last call of the body.
        SpacerComponents.spacer(current, f_2.c(usedModifier, 32f))
        current.T(true)
    }
    val endRestartGroup = current.V()
    if (endRestartGroup != null) {
        // The restart keeps the caller's original changed value, not the computed dirty flags.
        endRestartGroup.d = ProductNoticeRestart(usedModifier, tag, onCategoriesAddressClick, changed)
    }
}
