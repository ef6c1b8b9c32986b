/*
 * Supplies the default drag handle that showDialog passes to the sheet. BottomSheetContent emits a
 * box node padded at the top and draws a small bar inside it, filled with the theme's default
 * stroke color in shape U_2.a. The node is set up through the composer in a fixed order: the
 * layout object from y.g_2.d, the locals, the composite key hash when needed, then the
 * materialized modifier. Only after that is the bar emitted and composer.J() called.
 */
package app.ui

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.q1_2
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.graphics2.U_2
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.runtime.z
import androidx.compose.ui.j

object BottomSheetComposables {
    /**
     * Wraps BottomSheetContent in a Z.b_2 built with -1221791046 and false; showDialog passes this
     * value as dragHandle.
     */
    @JvmField
    val DefaultContent = Z.b_2(
        -1221791046,
        BottomSheetContent,
        false,
    )

    /**
     * Drag handle: a 52 by 4 bar in the stroke color, padded 12 from the top.
     */
    object BottomSheetContent : Function2<androidx.compose.runtime.h_2, Int, Unit> {
        override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
            // When changed and 0xb equals 2 (for example changed = 2 or 6) and composer.r() is
            // true, only composer.w() runs.
            if ((changed and 0xb) == 2 && composer.r()) {
                composer.w()
            } else {
                val modifier = androidx.compose.ui.Modifier
                // Of the four values passed, only the second, 12, is nonzero.
                val boxModifier = androidx.compose.foundation.layout.e_2.j(f_2.a, 0.0f, 12f, 0.0f, 0.0f, 13)
                val measurePolicy = y.g_2.d(d0.c_2.a_2.e, false)
                val compositeKeyHash = composer.F()
                val locals = composer.z()
                val materialized = androidx.compose.ui.c_2.c(composer, boxModifier)
                val constructor = C0.g_2.a_2.b_5
                // If composer.s() returns null, m9.b_2.d() is called before anything is written to
                // the node.
                if (composer.s() == null) {
                    m9.b_2.d()
                }
                composer.q()
                // composer.l() picks between t(constructor) and A(); the same check further down
                // also forces the key hash write.
                if (composer.l()) {
                    composer.t(constructor)
                } else {
                    composer.A()
                }
                q1_2.a(composer, measurePolicy, C0.g_2.a_2.g_4)
                q1_2.a(composer, locals, C0.g_2.a_2.f_4)
                val setCompositeKeyHash = C0.g_2.a_2.j
                // The composite key hash is written when composer.l() is true or the value from
                // composer.f() differs from it.
                if (composer.l() || composer.f() != compositeKeyHash) {
                    unnamed.c_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                q1_2.a(composer, materialized, C0.g_2.a_2.d_4)
                val handleModifier = f_2.l(modifier, 52f, 4f)
                // As in showDialog, a missing CustomColors provider throws here.
                val colors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val stroke = colors.stroke
                val shape = U_2.a
                y.g_2.a(androidx.compose.foundation.a_2.b(handleModifier, stroke.defaultStroke, shape), composer, 0)
                composer.J()
            }
        }
    }
}
