/*
 * Renders each subway's name as a text line inside one container, using the caption style from
 * LocalTypography. The outer node is set up first. The loop then repeats the same node steps for
 * each entry in list order, so an empty list yields only the empty container. Composition throws
 * if no AppTypography is provided.
 */
package app.home.sections

import androidx.compose.runtime.q1_2
import app.theme.AppTypography
import app.theme.LocalTypography
import app.config.ComposerUtils
import catalog2.Subway
import unnamed.ComposeNodeHelper
import androidx.compose.runtime.A
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.t
import androidx.compose.runtime.x

/**
 * Only bit 0 of defaults is read. There is no path that emits nothing, so every call runs the full
 * body.
 */
public fun SubwayList(
  modifier: androidx.compose.ui.e_2,
  subways: List<Subway>,
  composer: androidx.compose.runtime.h_2,
  changed: Int,
  defaults: Int,
) {
    val composerImpl = composer.o(-1555201591)
    val companion = androidx.compose.ui.Modifier
    // Bit 0 of the defaults mask: modifier was not passed
    val modifier2 = if ((defaults and 1) != 0) companion else modifier
    val measurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composerImpl, 0)
    val compositeKeyHash = composerImpl.P
    val compositionLocalMap = composerImpl.P()
    val materialized = androidx.compose.ui.c_2.c(composerImpl, modifier2)
    val factory = C0.g_2.a_2.b_5
    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }
    q1_2.a(composerImpl, measurePolicy, C0.g_2.a_2.g_4)
    q1_2.a(composerImpl, compositionLocalMap, C0.g_2.a_2.f_4)
    val setCompositeKeyHash = C0.g_2.a_2.j
    if (composerImpl.O || composerImpl.f() != compositeKeyHash) {
        ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    q1_2.a(composerImpl, materialized, C0.g_2.a_2.d_4)
    composerImpl.L(-153425044)
    // Each iteration opens its own child node with the same steps as the outer one, always using
    // the bare Modifier companion. The text gets fillWidth as its modifier.
    for (subway in subways) {
        val rowMeasurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, composerImpl, 0)
        val rowKeyHash = composerImpl.P
        val rowLocalMap = composerImpl.P()
        val rowMaterialized = androidx.compose.ui.c_2.c(composerImpl, companion)
        val rowFactory = C0.g_2.a_2.b_5
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(rowFactory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, rowMeasurePolicy, C0.g_2.a_2.g_4)
        q1_2.a(composerImpl, rowLocalMap, C0.g_2.a_2.f_4)
        val rowSetCompositeKeyHash = C0.g_2.a_2.j
        if (composerImpl.O || composerImpl.f() != rowKeyHash) {
            ComposeNodeHelper.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, rowSetCompositeKeyHash)
        }
        q1_2.a(composerImpl, rowMaterialized, C0.g_2.a_2.d_4)
        val fillWidth = androidx.compose.foundation.layout.f_2.a
        val name = subway.name
        // The lookup happens once per subway. A missing AppTypography therefore throws on the
        // first entry, and an empty list never reaches the check.
        val typography = composerImpl.x(LocalTypography) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        P.N4_2.b(
            name,
            fillWidth,
            0L,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            0,
            0,
            null,
            typography.body.caption,
            composerImpl,
            48,
            48,
            63484
        )
        composerImpl.T(true)
    }
    val restartModifier = modifier2
    val endRestartGroup = ComposerUtils.endGroups(composerImpl, false, true)
    if (endRestartGroup != null) {
        // restartModifier is already the companion when bit 0 of defaults was set. The restart
        // passes it with the original defaults and with bit 0 added to changed.
        endRestartGroup.d = { nextComposer: androidx.compose.runtime.h_2, _: Int ->
            SubwayList(restartModifier, subways, nextComposer, K.n_2.d(changed or 1), defaults)
        }
    }
}
