/*
 * Draws a clickable row that holds an icon, a text label and, when the count is positive, a
 * circular badge showing the count, emitting each layout node directly through the Composer. Every
 * node is opened with startReusableNode, created or reused depending on whether the composer is
 * inserting, given its measure policy, locals, key hash and modifier, and then closed with
 * endNode, so starts and ends must stay paired. The restart scope is updated with a
 * ComposableAction so the button can be re-invoked with the same arguments.
 */
package app.productsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.ui.compose.CompositeKeyHash

fun CountIconButton(
    count: Int,
    changed: Int,
    composer: Composer,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    composer.startRestartGroup(-1075589315)
    // Each parameter contributes a changed bit (4, 32 or 256) when the composer sees a new value,
    // and an unchanged bit (2, 16 or 128) otherwise. These bits are ORed with the caller's flags.
    val i3 = ((if (composer.changedInstance(onClick)) 4 else 2) or
        changed or
        (if (composer.changed(count)) 32 else 16) or
        (if (composer.changed(modifier)) 256 else 128))
    // With caller flags of 0 and nothing changed, i3 is 2|16|128 = 146, which the mask keeps
    // intact, so the body is skipped when the composer allows it. If any argument changes, its
    // unchanged bit is missing and the masked value is no longer 146.
    if ((i3 and 731) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val paddedModifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 9.dp)
        val rowAlignment = Alignment.CenterVertically
        // The row spaces its children 8.dp apart from the start and centres them vertically.
        val rowArrangement = rowMeasurePolicy(Arrangement.spacedBy(8.dp, Alignment.Start), rowAlignment, composer, 54)
        val compositeKeyHash = composer.compositeKeyHash
        val rowLocalMap = composer.currentCompositionLocalMap
        val modifierResult = materializeModifier(composer, paddedModifier)
        val factory = C0.g_2.a_2.b_5
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        Updater.set(composer, rowArrangement, setMeasurePolicy)
        val setLocals = C0.g_2.a_2.f_4
        Updater.set(composer, rowLocalMap, setLocals)
        val setKeyHash = C0.g_2.a_2.j
        // The key hash is written only for a new node or when the remembered hash differs, which
        // avoids a redundant write on each recomposition.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            CompositeKeyHash.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        Updater.set(composer, modifierResult, setModifier)
        Icon(painterResource(2131231307, composer, 0), null, null, 0L, composer, 56, 12)
        val stringId = stringResource(2131951794, composer)
        val textStyle = getCustomTypography(composer).body.regular
        Text(
            stringId, null, getCustomColors(composer).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            textStyle, composer, 0, 0, 65530,
        )
        // The badge has its own replace group, so its node can appear or disappear as count
        // crosses zero without shifting the slots around it.
        composer.startReplaceGroup(1674073864)
        // A count of zero or below shows no badge. A count of 3, for example, shows a badge
        // reading "3".
        if (count > 0) {
            val none = Modifier
            val circleModifier = none
                .padding(start = 4.dp)
                .size(18.dp)
                .clip(CircleShape)
            val color = getCustomColors(composer).icon
            val background = circleModifier.background(color.badge, RectangleShape)
            // The badge reuses the row's factory and setters but uses a top-start box policy, and
            // its text is centred with align.
            val content = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val row = composer.compositeKeyHash
            val countBadgeLocalMap = composer.currentCompositionLocalMap
            val countBadgeResult = materializeModifier(composer, background)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, content, setMeasurePolicy)
            Updater.set(composer, countBadgeLocalMap, setLocals)
            if (composer.inserting || composer.rememberedValue() != row) {
                CompositeKeyHash.update(row, composer, row, setKeyHash)
            }
            Updater.set(composer, countBadgeResult, setModifier)
            val circleBoxModifier = BoxScopeInstance.align(none, Alignment.Center)
            val countContent = count.toString()
            val commonColors = getCustomColors(composer).common
            val countTextStyle = getCustomTypography(composer).button.small
            Text(
                countContent, circleBoxModifier, commonColors.onBadge, 0L, null, 0L, null, TextAlign.Center, 0L, 0,
                false, 0, 0, null, countTextStyle, composer, 0, 0, 65016,
            )
            // Closes the badge node. The endNode that follows closes the row, and the order must
            // mirror the starts above.
            composer.endNode()
        }
        composer.endReplaceGroup()
        composer.endNode()
    }
    composer.endRestartGroup()?.updateScope(ComposableAction(count, changed, modifier, onClick))
}
