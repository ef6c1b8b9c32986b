/*
 * Emits a box with the primary button background and padded text, and the click is routed through
 * a HapticClickAction built from onClick and the current LocalHapticFeedback. Colours and
 * typography come from LocalCustomColors and LocalTypography, and composing throws an exception
 * when either has no value, so the button must sit inside a provider of both. The restart scope is
 * updated with a TextButtonLambda so the button can be re-invoked on recomposition.
 */
package app.productsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.compose.CompositeKeyHash
import app.ui.utils.HapticClickAction

fun CustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier.Companion,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-147572199)
    // Text and onClick contribute changed or unchanged bits, and the modifier slot is always ORed
    // in as 384. With caller flags of 0 and nothing changed, i3 is 2|16|384 = 402, and 402 and 731
    // gives 146, so that case can skip.
    val i3 = (changed or
        (if (composer.changed(text)) 4 else 2) or
        (if (composer.changedInstance(onClick)) 32 else 16) or 384)
    val modifier2: Modifier.Companion
    if ((i3 and 731) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
        // When the body is skipped, the caller's modifier is kept for the restart lambda;
        // otherwise modifier2 is the plain Modifier.
        modifier2 = modifier
    } else {
        modifier2 = Modifier
        val hapticFeedback = composer.consume(LocalHapticFeedback)
        val localCustomColors = composer.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val modifier3 = localCustomColors.button
        val modifier4 = modifier2
            .background(modifier3.primary, RectangleShape)
            .clickable(onClick = HapticClickAction(hapticFeedback, onClick))
        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val compositeKeyHash = composer.compositeKeyHash
        val localMap = composer.currentCompositionLocalMap
        val material = materializeModifier(composer, modifier4)
        val factory = C0.g_2.a_2.b_5
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater.set(composer, measurePolicy, C0.g_2.a_2.g_4)
        Updater.set(composer, localMap, C0.g_2.a_2.f_4)
        val setKeyHash = C0.g_2.a_2.j
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            CompositeKeyHash.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        Updater.set(composer, material, C0.g_2.a_2.d_4)
        val localCustomTypography = composer.consume(LocalTypography)
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textStyle = localCustomTypography.button.medium
        val localCustomColors2 = composer.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val localCustomColors2Text = localCustomColors2.text
        Text(
            text, modifier2.padding(horizontal = 16.dp, vertical = 9.dp), localCustomColors2Text.primary,
            0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
            composer, i3 and 14, 0, 65528,
        )
        // Closes the box opened by startReusableNode before the restart group ends.
        composer.endNode()
    }
    composer.endRestartGroup()?.updateScope(TextButtonLambda(text, onClick, modifier2, changed))
}
