/*
 * Emits a column node holding two text calls: a title read with H0.e_2.b and the caller's
 * description, separated by y.s0_2.a with a 16.0f size. Both texts take the primary text color and
 * X0.h_2(3), with the title in the medium title style and the description in the small body style.
 * Afterwards a DeferredContent holding the same modifier and description is attached to the scope,
 * and its invoke calls showSectionText again.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import unnamed.ComposeNodeHelper

import org.jetbrains.annotations.NotNull
import androidx.compose.runtime.d
import androidx.compose.runtime.o
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.P
import androidx.compose.runtime.q
import androidx.compose.runtime.O
import androidx.compose.runtime.t
import androidx.compose.runtime.A
import androidx.compose.runtime.f
import androidx.compose.runtime.x
import androidx.compose.runtime.T
import androidx.compose.runtime.w
import androidx.compose.runtime.V

object SectionHeaders {
    fun showSectionText(
        changed: Int,
        composer: Composer?,
        modifier: Modifier?,
        @NotNull description: String
    ) {
        var dirty: Int
        val composer2 = composer!!.o(-252254815)
        // The 2 or 4 bits come from composer2.K on modifier (4 when it reports a change), and the
        // 16 or 32 bits come from description (32 when it reports a change); changed 0 with
        // neither changed gives 0|2|16 = 18.
        dirty = changed or (if (composer2.K(modifier)) 4 else 2) or (if (composer2.K(description)) 32 else 16)
        // The body is skipped only when dirty masked by 0b01011011 equals 0b00010010 and
        // composer2.r() is true. From 18 the mask keeps 18, so r() decides. Changed 1 gives 19,
        // and a changed modifier gives 20, which masks to 16; both of these run the body.
        if((dirty and 0b01011011) != 0b00010010 || !composer2.r()) {
            val columnPolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composer2, 0)
            val keyHash = composer2.P
            val localMap = composer2.P()
            val materialized = androidx.compose.ui.c_2.c(composer2, modifier ?: Modifier)
            val nodeFactory = C0.g_2.a_2.b_5
            // Node setup runs in this order: q(), then t(nodeFactory) when composer2.O is true or
            // A() otherwise, then the column policy, local map, key hash and materialized
            // modifier; the closing composer2.T(true) pairs with it.
            composer2.q()
            if(composer2.O) {
                composer2.t(nodeFactory)
            } else {
                composer2.A()
            }
            q1_2.a(composer2, columnPolicy, C0.g_2.a_2.g_4)
            q1_2.a(composer2, localMap, C0.g_2.a_2.f_4)
            val setKeyHash = C0.g_2.a_2.j
            // The key hash is rewritten only on the O path or when composer2.f() differs from it.
            if (composer2.O || composer2.f() != keyHash) {
                ComposeNodeHelper.updateKeyHash(keyHash, composer2, keyHash, setKeyHash)
            }
            q1_2.a(composer2, materialized, C0.g_2.a_2.d_4)
            val base = Modifier
            val fillWidth = androidx.compose.foundation.layout.f_2.a
            val title = H0.e_2.b(2131952058, composer2)
            val typographyLocal = LocalTypography
            val typography = composer2.x(typographyLocal) as AppTypography? ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val titleStyle = typography.title.medium
            val colorsLocal = LocalCustomColors
            val colors = composer2.x(colorsLocal) as CustomColors? ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColors = colors.text
            val textAlign = X0.h_2(3)
            P.N4_2.b(
                title,
                fillWidth,
                textColors.primary,
                0L,
                null,
                0L,
                null,
                textAlign,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer2,
                48,
                0,
                65016
            )
            y.s0_2.a(
                composer2,
                androidx.compose.foundation.layout.f_2.c(base, 16.0f)
            )
            val typography2 = composer2.x(typographyLocal) as AppTypography? ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val descriptionStyle = typography2.body.small
            val colors2 = composer2.x(colorsLocal) as CustomColors? ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColors2 = colors2.text
            val textAlign2 = X0.h_2(3)
            // Flags for the description call: dirty shr 3 and 14 moves the description bits down
            // and ORs in 48, so dirty 18 gives 2|48 = 50 and dirty 34 gives 4|48 = 52.
            P.N4_2.b(
                description,
                fillWidth,
                textColors2.primary,
                0L,
                null,
                0L,
                null,
                textAlign2,
                0L,
                0,
                false,
                0,
                0,
                null,
                descriptionStyle,
                composer2,
                dirty shr 3 and 14 or 48,
                0,
                65016
            )
            composer2.T(true)
        } else {
            // In this branch no text or spacer calls are made; only composer2.w() runs.
            composer2.w()
        }
        val scope = composer2.V()
        if(scope != null) {
            // The stored lambda passes K.n_2.d(1) as its flags rather than the changed value
            // received here.
            scope.d = DeferredContent(
                modifier,
                description,
                changed
            )
        }
    }
}
