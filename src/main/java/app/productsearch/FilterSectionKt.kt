/*
 * Composable that draws a full-width, horizontally centered column holding a title, a description
 * and a button wired to onDropFiltersClick. It opens a restart group and builds the column's
 * layout node by hand through the composer. It then registers ContentLambda kind 0, so a later
 * recomposition can rerun it with the same arguments.
 */
package app.productsearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
fun FilterSection(onDropFiltersClick: ResetReference, modifier: Modifier, p: Composer, changed: Int) {
    val composer = p.startRestartGroup(806178856)
    // The callback is marked changed or unchanged by instance comparison, and the modifier slot
    // always gets fixed bits. Whether the body is skipped therefore rests on the callback's bits,
    // the caller's flags and whether the composer is skipping.
    val dirty = changed or (if (composer.changedInstance(onDropFiltersClick)) 0b100 else 0b10) or 0b110000
    val usedModifier: Modifier
    if ((dirty and 0b1011011) == 0b10010 && composer.skipping) {
        composer.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val defaultModifier = Modifier
        val fillWidth = Modifier.fillMaxWidth()
        // Column layout node, centered horizontally
        val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 0b110000)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = materializeModifier(composer, fillWidth)
        val factory = C0.g_2.a_2.b_5
        // The node is created on first composition and reused on recomposition. startReusableNode
        // must be balanced by the endNode call after the button.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
        Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
        val setKeyHash = C0.g_2.a_2.j
        // The key hash is written only on insertion or when the remembered hash differs, which
        // avoids a write on every recomposition.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        Updater<Any?>(composer).set(materialized, C0.g_2.a_2.d_4)
        val title = stringResource(2131951926, composer)
        val localTypography = LocalCustomTypography
        // Throws when no CustomTypography is provided, so this composable needs that theme
        // somewhere above it.
        val typography = composer.consume(localTypography) as CustomTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val titleStyle = typography.heading.medium
        Text(title, null, 0L, 0L, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65022)
        val description = spacedStringResource(defaultModifier, 16, composer, 2131951925, composer)
        val descriptionTypography = composer.consume(localTypography) as CustomTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val descriptionStyle = descriptionTypography.body.small
        Text(description, null, 0L, 0L, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65022)
        PrimaryButton(
            spacedStringResource(defaultModifier, 50, composer, 2131952701, composer), fillWidth, onDropFiltersClick, false, false,
            null, null, null, null, null, null, null, composer, ((dirty shl 6) and 0b1110000000) or 0b110000, 0, 4088,
        )
        composer.endNode()
        usedModifier = defaultModifier
    }
    // endRestartGroup returns null when nothing read in the group can invalidate it. Otherwise the
    // scope gets a lambda that calls FilterSection again with the same callback and the modifier
    // chosen above.
    composer.endRestartGroup()?.updateScope(ContentLambda(0, onDropFiltersClick, usedModifier))
}
