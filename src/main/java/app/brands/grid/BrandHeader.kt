/*
 * Composes a brand header from a DetailedBrand: an outer column with an element in the theme's
 * divider color and a title in the heading style, then an inner column with the brand's full
 * description in body style. Both columns go through the same setup order on composer2 before
 * their children are emitted. The function ends by passing composer2 to ComposerUtils.finishNodes
 * and registering a lambda that calls BrandHeader again with the same brand.
 */
package app.brands.grid

import C2.FormatBuilder
import Ga.ComposerUtils
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.q1_2
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.brand2.DetailedBrand
import unnamed.ComposeNodeHelper
import androidx.compose.runtime.A
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.t
import androidx.compose.ui.j

fun BrandHeader(
    detailedBrand: DetailedBrand,
    composer: h_2,
    changed: Int
) {
    // composer2, returned here for the key -949668858, is used for every call below and is passed
    // to ComposerUtils.finishNodes at the end.
    val composer2 = composer.o(-949668858)
    val modifier = androidx.compose.ui.Modifier
    val modifier2 = e_2.h(modifier, 0f, 16f, 1)
    val horizontalAlignment = d0.c_2.a_2.n
    val verticalArrangement = y.b_2.c
    val columnMeasurePolicy = y.n_2.a(verticalArrangement, horizontalAlignment, composer2, 48)
    // Hash and scope are read before the branch on composer2.O so that both can be written after
    // it.
    val currentCompositeKeyHash = composer2.P
    val currentCompositionLocalScope = composer2.P()
    val modifier3 = androidx.compose.ui.c_2.c(composer2, modifier2)
    composer2.q()
    if (composer2.O) {
        composer2.t(C0.g_2.a_2.b_5)
    } else {
        composer2.A()
    }
    q1_2.a(composer2, columnMeasurePolicy, C0.g_2.a_2.g_4)
    q1_2.a(composer2, currentCompositionLocalScope, C0.g_2.a_2.f_4)
    // The hash is written only when composer2.O is true or composer2.f() differs from the value
    // read earlier, so an unchanged hash is not rewritten.
    if (composer2.O || composer2.f() != currentCompositeKeyHash) {
        ComposeNodeHelper.setCompositeKeyHash(currentCompositeKeyHash, composer2, currentCompositeKeyHash, C0.g_2.a_2.j)
    }
    q1_2.a(composer2, modifier3, C0.g_2.a_2.d_4)
    // 52f and 4f are passed along with the divider color from the custom theme colors.
    P.Y1_2.b(f_2.o(modifier, 52f), 4f, getCustomColors(composer2).borders.divider, composer2, 54, 0)
    // The resource id 2131951787 goes to FormatBuilder.stringAfterSpacer. Its result fills the
    // first slot of the next P.N4_2.b call, the same slot that takes the description string
    // further down.
    val modifier4 = FormatBuilder.stringAfterSpacer(modifier, 16f, composer2, 2131951787, composer2)
    val color = getCustomColors(composer2).text.primary
    val textStyle = getCustomTypography(composer2).headings.title
    P.N4_2.b(modifier4, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer2, 0, 0, 65530)
    y.s0_2.a(composer2, f_2.c(modifier, 16f))
    val modifier5 = f_2.a
    // The inner column gets its own modifier chain, ending in .j(modifier5), rather than
    // modifier2.
    val modifier6 = e_2.j(e_2.h(s.s0_2.b(modifier, s.s0_2.a(composer2), true), 16f, 0f, 2), 0f, 0f, 0f, 16f, 7).j(modifier5)
    // The outer column passes d0.c_2.a_2.n and 48, while this one passes d0.c_2.a_2.m and 0. The
    // setup that follows repeats the outer column's order.
    val columnMeasurePolicy2 = y.n_2.a(verticalArrangement, d0.c_2.a_2.m, composer2, 0)
    val currentCompositeKeyHash2 = composer2.P
    val currentCompositionLocalScope2 = composer2.P()
    val modifier7 = androidx.compose.ui.c_2.c(composer2, modifier6)
    composer2.q()
    if (composer2.O) {
        composer2.t(C0.g_2.a_2.b_5)
    } else {
        composer2.A()
    }
    q1_2.a(composer2, columnMeasurePolicy2, C0.g_2.a_2.g_4)
    q1_2.a(composer2, currentCompositionLocalScope2, C0.g_2.a_2.f_4)
    if (composer2.O || composer2.f() != currentCompositeKeyHash2) {
        ComposeNodeHelper.setCompositeKeyHash(currentCompositeKeyHash2, composer2, currentCompositeKeyHash2, C0.g_2.a_2.j)
    }
    q1_2.a(composer2, modifier7, C0.g_2.a_2.d_4)
    val textStyle2 = getCustomTypography(composer2).body.regular
    P.N4_2.b(detailedBrand.getFullDescription(), null, getCustomColors(composer2).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle2, composer2, 0, 0, 65530)
    // When finishNodes returns non-null, the lambda set on it calls BrandHeader with the same
    // detailedBrand and changed combined with 1 through K.n_2.d. A null result registers nothing.
    ComposerUtils.finishNodes(composer2, true, true)?.d = { composer, compositeKey -> BrandHeader(detailedBrand, composer, K.n_2.d(changed or 1)) }
}
