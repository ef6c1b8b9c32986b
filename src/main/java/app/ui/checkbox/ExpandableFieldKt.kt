/*
 * Draws a padded, clickable header that holds a one-line title and an arrow icon whose rotation
 * follows expanded, and a click calls onExpandedChange with the opposite of expanded. Change bits
 * for each argument decide whether the body is skipped. Otherwise the click action is cached in
 * the composer, and an outer node is emitted with the clickable modifier. An inner row node holds
 * the title, and the icon is then placed in the outer node. Before returning, an
 * ExpandableFieldLambda with the current arguments is stored so the composable can be re-run.
 */
package app.ui.checkbox

import P.N4_2
import P.j2_2

import androidx.compose.runtime.h_2
import androidx.compose.runtime.q1_2

import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography

import h0.n_2

import y.g0_2
import y.m0_2
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.c
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j
import y.b

fun ExpandableField(
    text: String,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: androidx.compose.ui.e_2,
    index: Int,
    padding: g0_2,
    composer: h_2,
    changed: Int
) {
    // Reassigned to 1 after a full draw, so the restart lambda carries the caller's index only
    // through the skip path.
    var index = index
    val restartComposer = composer.o(919526202)
    val changedBits = (if (restartComposer.K(text)) 4 else 2) or changed or (if (restartComposer.c(expanded)) 32 else 16) or (if (restartComposer.k(onExpandedChange)) 256 else 128)
    // Modifier bits come from the K check only when the caller left the 0x1c00 slot empty, and
    // 0x1b6000 marks the remaining three slots as unchanged.
    val paramChanged = (if ((changed and 0x1c00) == 0) changedBits or (if (restartComposer.K(modifier)) 2048 else 1024) else changedBits) or 0x1b6000
    val paddingValues: g0_2
    // Skip when no input changed
    if ((0x2db6db and paramChanged) == 599186 && restartComposer.r()) {
        restartComposer.w()
        // On this path the caller's padding is kept, while the draw path replaces it with fixed 16
        // and 8 insets.
        paddingValues = padding
    } else {
        val sideInset = 16f
        val verticalInset = 8f
        paddingValues = g0_2(sideInset, verticalInset, sideInset, verticalInset)

        // Arrow angle: 0 when expanded, 180 when collapsed
        val rotation = r.f_2.b(
            if (expanded) 0.0F else 180.0F,
            null,
            "",
            restartComposer,
            3072,
            22
        )
        val filled = modifier.j(androidx.compose.foundation.layout.f_2.a)
        restartComposer.L(-1410028568)
        // Nonzero when the onExpandedChange slot reads 256 or the expanded slot reads 32. For
        // example, expanded flipping to true forces a new action that captures false.
        val restartFlags =
            (if ((paramChanged and 0x380) == 256) 1 else 0) or (if ((paramChanged and 0x70) == 32) 1 else 0)
        var expandAction: Any? = restartComposer.f()
        if (restartFlags != 0 || expandAction == androidx.compose.runtime.Composer.Empty) {
            expandAction = BooleanCallbackAction(onExpandedChange, !expanded)
            // Stored so that the next run's f() returns this same action when neither input
            // changed.
            restartComposer.E(expandAction)
        }
        val toggle = expandAction as (() -> Unit)
        restartComposer.T(false)
        val paddedClickable = androidx.compose.foundation.layout.e_2.e(androidx.compose.foundation.b_2.c(filled, false, null, toggle, 7), paddingValues)

        // Outer box node
        val boxMeasure = y.g_2.d(d0.c_2.a_2.a, false)
        val keyHash = restartComposer.P
        val localMap = restartComposer.P()
        val boxModifier = androidx.compose.ui.c_2.c(restartComposer, paddedClickable)
        val nodeFactory = C0.g_2.a_2.b_5
        restartComposer.q()
        if (restartComposer.O) {
            restartComposer.t(nodeFactory)
        } else {
            restartComposer.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(restartComposer, boxMeasure, setMeasurePolicy)
        val setDensity = C0.g_2.a_2.f_4
        q1_2.a(restartComposer, localMap, setDensity)
        val setBlock = C0.g_2.a_2.j
        if (restartComposer.O || restartComposer.f() != keyHash) {
            unnamed.c_2.b(keyHash, restartComposer, keyHash, setBlock)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(restartComposer, boxModifier, setModifier)

        // Inner row node holding the title
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val alignment = d0.c_2.a_2.k
        val modifierCompanion = androidx.compose.ui.Modifier
        val rowMeasure = m0_2.a(y.b_2.a, alignment, restartComposer, 48)
        val rowKeyHash = restartComposer.P
        val rowLocalMap = restartComposer.P()
        val rowModifier = androidx.compose.ui.c_2.c(restartComposer, modifierCompanion)
        restartComposer.q()
        if (restartComposer.O) {
            restartComposer.t(nodeFactory)
        } else {
            restartComposer.A()
        }
        q1_2.a(restartComposer, rowMeasure, setMeasurePolicy)
        q1_2.a(restartComposer, rowLocalMap, setDensity)
        if (restartComposer.O || restartComposer.f() != rowKeyHash) {
            unnamed.c_2.b(rowKeyHash, restartComposer, rowKeyHash, setBlock)
        }
        q1_2.a(restartComposer, rowModifier, setModifier)

        val colors = restartComposer.x(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val textColors = colors.text
        val typography = restartComposer.x(LocalTypography) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val titleStyle = typography.title.h6Medium
        // Only the text slot of paramChanged (0xe) is forwarded, since text is the only argument
        // passed through.
        N4_2.b(text, null, textColors.primary, 0L, null, 0L, null,
            null, 0L, 2, false, 1, 0, null, titleStyle, restartComposer,
            paramChanged and 0xe, 3120, 55290)

        restartComposer.L(-65511186)
        restartComposer.T(false)
        // Together with the T(true) after the icon, this matches the two q() calls, closing the
        // row first and the outer node last.
        restartComposer.T(true)
        // Rotating arrow icon at the end of the box
        val iconModifier = n_2.a(
            androidx.compose.foundation.layout.e_2.j(boxScope.b(modifierCompanion, d0.c_2.a_2.f), 40f, 0.0F, 0.0F, 0.0F, 14),
            rotation.value
        )
        j2_2.a(
            H0.b_2.a(
                2131231254,
                restartComposer,
                0
            ), null, iconModifier, 0L, restartComposer, 56, 8
        )
        restartComposer.T(true)
        index = 1
    }
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = ExpandableFieldLambda(text, expanded, onExpandedChange, modifier, index, paddingValues, changed)
    }
}
