/*
 * Builds the bonuses program block in two layers. BonusesProgramSection opens a layout node with
 * the given modifier and calls BonusesProgramRow inside it. The row opens a nested node holding
 * its title passed to P.N4_2.b, a CustomSwitch and an IconLabel for index, then emits a TextButton
 * after that node. Each function gathers per-parameter change bits into dirty and skips its body
 * when the masked bits show no change and the composer is skipping. Each also registers a wrapper
 * through updateScope so it can re-run itself with the same arguments.
 */
package app.bonus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import app.appset.AppTypographyHelper
import app.banner2.CustomSwitchKt
import app.cart.OrderDetailsKt
import app.profile.ScreenActionReference
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.widgets.TextButton
import cart.main.ProductActionHandler

fun BonusesProgramSection(
    modifier: Modifier,
    index: Int,
    enabled: Boolean,
    checked: Boolean,
    onToggleClick: ProductActionHandler,
    onAboutBonusesProgramClick: ScreenActionReference,
    composer: Composer?,
    changed: Int
) {
    val current = composer!!.startRestartGroup(186232057)
    // Each parameter contributes the larger of its two values when the composer sees it as
    // changed. With changed = 0 and nothing changed, dirty = 2 + 16 + 128 + 1024 + 8192 + 65536 =
    // 74898, which the mask leaves intact, so the skip is allowed. Any changed parameter, or a set
    // low bit as with changed = 1, makes the masked value differ and the body runs.
    val dirty = (if (current.changed(modifier)) 4 else 2) or changed or
        (if (current.changed(index)) 32 else 16) or
        (if (current.changed(enabled)) 256 else 128) or
        (if (current.changed(checked)) 2048 else 1024) or
        (if (current.changedInstance(onToggleClick)) 16384 else 8192) or
        (if (current.changedInstance(onAboutBonusesProgramClick)) 131072 else 65536)
    if ((0x5b6db and dirty) == 74898 && current.skipping) {
        current.skipToGroupEnd()
    } else {
        // Column node wrapping the bonuses program row
        val measurePolicy = y.n_2.a(Arrangement.Top, Alignment.Start, current, 0)
        val hash = current.compoundKeyHash
        val localMap = current.currentCompositionLocalMap
        val materialized = current.materializeModifier(modifier)
        val factory = C0.g_2.a_2.b_5
        current.startReusableNode()
        // A node is created only while inserting; on recomposition the existing one is reused and
        // the setters below update it.
        if (current.inserting) {
            current.createNode(factory)
        } else {
            current.useNode()
        }
        Updater<Any?>(current).set(measurePolicy, C0.g_2.a_2.g_4)
        Updater<Any?>(current).set(localMap, C0.g_2.a_2.f_4)
        val setHash = C0.g_2.a_2.j
        // The compound key hash is remembered and applied only on insert or when it differs from
        // the remembered one, so an unchanged hash causes no node update.
        if (current.inserting || current.rememberedValue() != hash) {
            current.updateRememberedValue(hash)
            current.apply(hash, setHash)
        }
        Updater<Any?>(current).set(materialized, C0.g_2.a_2.d_4)
        // Shifting dirty right by 3 drops the modifier's bits and lines the rest up with the row's
        // parameter order, so index's 16 or 32 becomes 2 or 4, the values the row's first check
        // uses. Masking with 65534 then clears the low bit.
        BonusesProgramRow(
            index = index,
            enabled = enabled,
            checked = checked,
            onToggleClick = onToggleClick,
            onAboutBonusesProgramClick = onAboutBonusesProgramClick,
            composer = current,
            changed = (dirty shr 3) and 65534
        )
        current.endNode()
    }
    current.endRestartGroup()?.updateScope(
        BonusesProgramSectionWrapperA(
            modifier,
            index,
            enabled,
            checked,
            onToggleClick,
            onAboutBonusesProgramClick,
            changed
        )
    )
}

fun BonusesProgramRow(
    index: Int,
    enabled: Boolean,
    checked: Boolean,
    onToggleClick: ProductActionHandler,
    onAboutBonusesProgramClick: ScreenActionReference,
    composer: Composer?,
    changed: Int
) {
    val current = composer!!.startRestartGroup(1158115052)
    // Bits the caller already set for a parameter are kept, and the composer is asked only about
    // parameters whose bits are zero. With changed = 0 and nothing changed, dirty reaches 2 + 16 +
    // 128 + 1024 + 8192 = 9362, the value the skip check expects.
    var dirty = if ((changed and 0xe) == 0) {
        (if (current.changed(index)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (current.changed(enabled)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (current.changed(checked)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (current.changedInstance(onToggleClick)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (current.changedInstance(onAboutBonusesProgramClick)) 16384 else 8192)
    }
    if ((0xb6db and dirty) == 9362 && current.skipping) {
        current.skipToGroupEnd()
    } else {
        // The LocalCustomColors lookup happens only when checked, so this branch sits in its own
        // group; when unchecked, switchColor is k0.y_2.f.
        current.startReplaceableGroup(1043956270)
        val switchColor = if (checked) {
            (current.consume(LocalCustomColors) ?: throw Exception(
                "CustomColors is not provided. Did you forget to apply CustomTheme?"
            )).common.accent
        } else {
            k0.y_2.f
        }
        current.endReplaceableGroup()

        // Row node with the title, the switch and the bonus label
        val measurePolicy = y.m0_2.a(Arrangement.Start, Alignment.CenterVertically, current, 48)
        val hash = current.compoundKeyHash
        val localMap = current.currentCompositionLocalMap
        val materialized = current.materializeModifier(Modifier)
        val factory = C0.g_2.a_2.b_5
        current.startReusableNode()
        if (current.inserting) {
            current.createNode(factory)
        } else {
            current.useNode()
        }
        Updater<Any?>(current).set(measurePolicy, C0.g_2.a_2.g_4)
        Updater<Any?>(current).set(localMap, C0.g_2.a_2.f_4)
        val setHash = C0.g_2.a_2.j
        if (current.inserting || current.rememberedValue() != hash) {
            current.updateRememberedValue(hash)
            current.apply(hash, setHash)
        }
        Updater<Any?>(current).set(materialized, C0.g_2.a_2.d_4)

        if (!(1.0f > 0.0)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }
        // Weight 1 with fill true lets the title take the width the following children leave in
        // the row.
        val weightModifier = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }
        val title = H0.e_2.b(2131951782, current)
        val titleStyle = (current.consume(LocalTypography) ?: throw Exception(
            "CustomTypography is not provided. Did you forget to apply CustomTheme?"
        )).body.title
        val titleColors = current.consume(LocalCustomColors) ?: throw Exception(
            "CustomColors is not provided. Did you forget to apply CustomTheme?"
        )
        P.N4_2.b(
            title,
            weightModifier,
            titleColors.common.primaryText,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            titleStyle,
            current,
            0,
            0,
            65528
        )

        // The flags keep enabled's 16 or 32 in place and shift onToggleClick's 1024 or 2048 left
        // by 3 to 8192 or 16384. These are the values this row uses for its own fifth parameter,
        // matching onToggleClick's fifth position in this call.
        CustomSwitchKt.CustomSwitch(
            null,
            enabled,
            false,
            switchColor,
            onToggleClick,
            current,
            (dirty and 0x70) or ((dirty shl 3) and 0xe000),
            5
        )

        y.s0_2.a(current, androidx.compose.foundation.layout.f_2.o(Modifier, 12f))

        // dirty and 0xe passes only index's bits, 2 or 4, since index is IconLabel's first
        // argument.
        OrderDetailsKt.IconLabel(
            index,
            0L,
            null,
            current,
            dirty and 0xe,
            6
        )
        // Ending the node here places the link text and TextButton after the row, in the caller's
        // node; called from BonusesProgramSection, that is the node the section opened.
        current.endNode()

        val linkText = AppTypographyHelper.spacedStringResource(
            Modifier,
            8,
            current,
            2131951701,
            current
        )
        val linkColors = (current.consume(LocalCustomColors) ?: throw Exception(
            "CustomColors is not provided. Did you forget to apply CustomTheme?"
        )).common
        val linkStyle = (current.consume(LocalTypography) ?: throw Exception(
            "CustomTypography is not provided. Did you forget to apply CustomTheme?"
        )).body.emphasis

        // Shifting right by 9 turns onAboutBonusesProgramClick's 8192 or 16384 into 16 or 32, and
        // masking with 0x70 keeps just those, matching its second position in this call.
        TextButton(
            linkText,
            onAboutBonusesProgramClick,
            null,
            false,
            linkColors.link,
            linkStyle,
            null,
            current,
            (dirty shr 9) and 0x70,
            76
        )
    }
    current.endRestartGroup()?.updateScope(
        BonusesProgramSectionWrapperB(
            index,
            enabled,
            checked,
            onToggleClick,
            onAboutBonusesProgramClick,
            changed
        )
    )
}
