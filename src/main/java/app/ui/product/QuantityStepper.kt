/*
 * Emits a row with a decrease icon, a middle slot and an increase icon into the given composer, on
 * a background taken from CustomColors. enabled picks the middle slot: the count text when true, a
 * node holding LoadingIndicator when false. The same flag also goes into both icons' b_2.c
 * modifiers together with their click functions. The row and the inner node are built with the
 * same step sequence as in ProductCard, and a lambda that calls this function again with the same
 * arguments is stored on the object V() returns.
 */
package app.ui.product

import app.banner2.LoadingIndicator
import app.productlist.ReceiverClickFunction
import app.productlist.ReceiverTapFunction
import P.N4_2
import P.j2_2
import androidx.compose.runtime.q1_2
import kotlin.jvm.internal.Intrinsics
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import y.m0_2
import y.q0_2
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
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x

object QuantityStepper {
    fun showQuantityStepper(
        modifier: androidx.compose.ui.e_2,
        count: String,
        enabled: Boolean,
        onDecreaseClick: ReceiverClickFunction,
        onIncreaseClick: ReceiverTapFunction,
        composer: androidx.compose.runtime.h_2,
        changed: Int
    ) {
        val composerImpl = composer.o(-893188465)
        // modifier, count and enabled add 4 or 2, 32 or 16 and 256 or 128 through K and c; the two
        // click functions add 2048 or 1024 and 16384 or 8192 through k. With changed = 0 and every
        // check false, flags = 2 + 16 + 128 + 1024 + 8192 = 9362.
        val flags =
            changed or (if (composerImpl.K(modifier)) 4 else 2) or (if (composerImpl.K(count)) 32 else 16) or (if (composerImpl.c(
                    enabled
                )
            ) 256 else 128) or (if (composerImpl.k(onDecreaseClick)) 2048 else 1024) or (if (composerImpl.k(
                    onIncreaseClick
                )
            ) 16384 else 8192)
        // 9362 passes the 0xb6db mask unchanged, so that case skips to w() whenever r() returns
        // true; any check that returns true moves a bit out of its pair, and the body runs.
        if (flags and 0xb6db != 9362 || !composerImpl.r()) {
            val emptyModifier = androidx.compose.ui.Modifier
            val heightModifier = androidx.compose.foundation.layout.f_2.c(modifier, 48f)
            // Throws the shown Exception when x yields null for LocalCustomColors; a non-null
            // value of another type fails the cast instead.
            val colors = composerImpl.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val background = colors.background
            val backgroundModifier = androidx.compose.foundation.a_2.b(heightModifier, background.primary, app.graphics2.U_2.a)
            val rowPolicy = m0_2.a(y.b_2.a, d0.c_2.a_2.k, composerImpl, 48)
            val rowKeyHash = composerImpl.P
            val rowLocalMap = composerImpl.P()
            val rowModifier = androidx.compose.ui.c_2.c(composerImpl, backgroundModifier)
            val nodeFactory = C0.g_2.a_2.b_5
            composerImpl.q()
            if (composerImpl.O) {
                composerImpl.t(nodeFactory)
            } else {
                composerImpl.A()
            }
            val setMeasurePolicy = C0.g_2.a_2.g_4
            q1_2.a(composerImpl, rowPolicy, setMeasurePolicy)
            val setLocalMap = C0.g_2.a_2.f_4
            q1_2.a(composerImpl, rowLocalMap, setLocalMap)
            val setKeyHash = C0.g_2.a_2.j
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.f(), rowKeyHash)) {
                unnamed.LayoutHelpers.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = C0.g_2.a_2.d_4
            q1_2.a(composerImpl, rowModifier, setModifier)
            val rowScope = q0_2.a
            // Both icons are built the same way and differ only in the integer passed to H0.b_2.a
            // and in the click function; each also receives enabled.
            val decreaseModifier = androidx.compose.foundation.layout.e_2.f(
                androidx.compose.foundation.b_2.c(rowScope.a(emptyModifier, 1.0f), enabled, null, onDecreaseClick, 6),
                8f
            )
            j2_2.a(H0.b_2.a(2131231336, composerImpl, 0), null, decreaseModifier, 0L, composerImpl, 56, 8)
            // The two branches open different L keys and each closes its own group before the
            // increase icon, so the row's T(true) stays last.
            if (enabled) {
                composerImpl.L(-680217605)
                // LocalTypography is read only in this branch, so a missing typography throws only
                // while enabled is true; colors are read a second time here for the text.
                val typography = composerImpl.x(LocalTypography) as AppTypography?
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val countStyle = typography.title.semiBold
                val countColors = composerImpl.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val textColors = countColors.text
                // flags shr 3 and 0xe brings count's 16 or 32 bit down to 2 or 4; K(count) true
                // passes 4.
                N4_2.b(
                    count,
                    rowScope.a(emptyModifier, 1.0f),
                    textColors.primary,
                    0L,
                    null,
                    0L,
                    null,
                    X0.h_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    countStyle,
                    composerImpl,
                    flags shr 3 and 0xe,
                    0,
                    65016
                )
                composerImpl.T(false)
            } else {
                // While disabled, a loading indicator takes the place of the count.
                composerImpl.L(-679930018)
                // This node repeats the row's step sequence with its own policy, reusing
                // nodeFactory and the setters from above.
                val boxPolicy = y.g_2.d(d0.c_2.a_2.e, false)
                val boxKeyHash = composerImpl.P
                val boxLocalMap = composerImpl.P()
                val boxModifier = androidx.compose.ui.c_2.c(composerImpl, rowScope.a(emptyModifier, 1.0f))
                composerImpl.q()
                if (composerImpl.O) {
                    composerImpl.t(nodeFactory)
                } else {
                    composerImpl.A()
                }
                q1_2.a(composerImpl, boxPolicy, setMeasurePolicy)
                q1_2.a(composerImpl, boxLocalMap, setLocalMap)
                if (composerImpl.O || !Intrinsics.areEqual(composerImpl.f(), boxKeyHash)) {
                    unnamed.LayoutHelpers.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                q1_2.a(composerImpl, boxModifier, setModifier)
                LoadingIndicator.showLoadingIndicator(
                    androidx.compose.foundation.layout.f_2.k(emptyModifier, 28f),
                    null,
                    0L,
                    composerImpl,
                    6,
                    6
                )
                // T(true) closes this node and T(false) the L group, the reverse of their opening
                // order.
                composerImpl.T(true)
                composerImpl.T(false)
            }
            val increaseModifier = androidx.compose.foundation.layout.e_2.f(
                androidx.compose.foundation.b_2.c(rowScope.a(emptyModifier, 1.0f), enabled, null, onIncreaseClick, 6),
                8f
            )
            j2_2.a(H0.b_2.a(2131231357, composerImpl, 0), null, increaseModifier, 0L, composerImpl, 56, 8)
            composerImpl.T(true)
        } else {
            composerImpl.w()
        }
        // When V() returns null nothing is stored; otherwise the stored lambda passes on whatever
        // changed it is invoked with.
        val restartScope = composerImpl.V()
        if (restartScope != null) {
            restartScope.d = fun(
                composer: androidx.compose.runtime.h_2,
                changed: Int
            ) {
                QuantityStepper.showQuantityStepper(
                    modifier,
                    count,
                    enabled,
                    onDecreaseClick,
                    onIncreaseClick,
                    composer,
                    changed
                )
            }
        }
    }
}
