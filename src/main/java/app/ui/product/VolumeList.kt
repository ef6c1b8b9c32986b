/*
 * Emits a column with a header text, a spacer and a row of VolumeButton items, one for each entry
 * of volumes, in list order. Unlike ProductCard and QuantityStepper it has no skip check, so the
 * whole body runs on every call. The column and row are opened with the same step sequence used
 * there. The lambda stored on the object V() returns calls this function again with changed or 1.
 */
package app.ui.product

import P.N4_2
import androidx.compose.runtime.q1_2
import app.banner2.VolumeButton
import bridge.runComposable
import kotlin.jvm.internal.Intrinsics
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.product3.ProductVolume as Volume
import y.m0_2
import androidx.compose.runtime.A
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.t
import androidx.compose.runtime.x

object VolumeList {
    fun showVolumeList(
        modifier: androidx.compose.ui.e_2,
        selected: Volume?,
        volumes: List<Volume>,
        onVolumeClick: (Volume) -> Unit,
        composer: androidx.compose.runtime.h_2,
        changed: Int
    ) {
        val composerImpl = composer.o(-913248206)
        val columnPolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composerImpl, 0)
        val columnKeyHash = composerImpl.P
        val columnLocalMap = composerImpl.P()
        val columnModifier = androidx.compose.ui.c_2.c(composerImpl, modifier)
        val nodeFactory = C0.g_2.a_2.b_5
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = C0.g_2.a_2.f_4
        q1_2.a(composerImpl, columnLocalMap, setLocalMap)
        val setKeyHash = C0.g_2.a_2.j
        // The hash is written when O is true or f() differs from it, the same condition used
        // elsewhere, with ComposeSetHelperAlt.b as the helper.
        if (composerImpl.O || !(composerImpl.f() == columnKeyHash)) {
            unnamed.ComposeSetHelperAlt.b(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(composerImpl, columnModifier, setModifier)
        val header = H0.e_2.b(2131952780, composerImpl)
        val colorsLocal = LocalCustomColors
        // Throws unless LocalCustomColors has a value, and the next lookup throws unless
        // LocalTypography has one.
        val colors = composerImpl.x(colorsLocal) as CustomColors? ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val textColors = colors.text
        val typographyLocal = LocalTypography
        val typography = composerImpl.x(typographyLocal) as AppTypography? ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val headerStyle = typography.body.medium
        N4_2.b(header, null, textColors.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composerImpl, 0, 0, 65530)
        val emptyModifier = androidx.compose.ui.Modifier
        y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(emptyModifier, 12f))
        val rowPolicy = m0_2.a(y.b_2.a, d0.c_2.a_2.j, composerImpl, 0)
        val rowKeyHash = composerImpl.P
        val rowLocalMap = composerImpl.P()
        val rowModifier = androidx.compose.ui.c_2.c(composerImpl, emptyModifier)
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, rowPolicy, setMeasurePolicy)
        q1_2.a(composerImpl, rowLocalMap, setLocalMap)
        if (composerImpl.O || !(composerImpl.f() == rowKeyHash)) {
            unnamed.ComposeSetHelperAlt.b(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        q1_2.a(composerImpl, rowModifier, setModifier)
        composerImpl.L(454240263)
        // size counts the items already emitted, and the spacer goes before every item but the
        // first: 3 volumes give button, spacer, button, spacer, button, and an empty list gives an
        // empty row.
        var size = 0
        for (volume in volumes) {
            val value = size + 1
            // Every item opens and closes its own group around the spacer check, whether or not a
            // spacer is emitted.
            composerImpl.L(454241536)
            if (size > 0) {
                y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.o(emptyModifier, 8f))
            }
            composerImpl.T(false)
            val volumeTitle = volume.value
            // areEqual uses equals, so a null selected marks no button, and every entry equal to
            // selected is marked, duplicates included.
            val isSelected = Intrinsics.areEqual(selected, volume)
            // The lambda captures this iteration's volume, so each button passes its own entry to
            // onVolumeClick.
            val onClick = { onVolumeClick(volume) }
            composerImpl.runComposable { VolumeButton(volumeTitle, isSelected, volume.isAvailable, onClick) }
            size = value
        }
        // T(false) closes the group opened before the loop; the two T(true) calls close the row
        // and then the column.
        composerImpl.T(false)
        composerImpl.T(true)
        composerImpl.T(true)
        val restartScope = composerImpl.V()
        if (restartScope != null) {
            // Or-ing 1 into changed sets its lowest bit on each rerun and leaves the other bits as
            // they were.
            restartScope.d = { c: androidx.compose.runtime.h_2, _: Int -> showVolumeList(modifier, selected, volumes, onVolumeClick, c, changed or 1) }
        }
    }
}
