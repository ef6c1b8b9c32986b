/*
 * Lays out a title above a description in a column. The column sits inside a box whose modifier
 * wraps the caller's modifier with a scroll modifier. Each node is started with q() and then
 * t(factory) or A(), and gets a measure policy, locals, key hash and modifier in that order. Both
 * nodes are closed with T(true) after the second text. Three argument slots decide whether the
 * body runs or w() is called, and the scope from V() gets a lambda that repeats the call.
 */
package app.banner2

import unnamed.ComposeNodeHelper as CompositionHelper
import P.N4_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import app.theme.LocalTypography
import androidx.compose.runtime.A
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j
import y.b

fun TitleWithDescription(title: String, description: String, modifier: Modifier, composer: Composer, changed: Int) {
    val restarted = composer.o(-1188518624)
    var flags: Int
    // The slots are title in bits 1-3, description in bits 4-6 and modifier in bits 7-9. Each is
    // computed from K only when the caller left it at 0.
    if (changed and 14 == 0) {
        flags = changed or (if (restarted.K(title)) 4 else 2)
    } else {
        flags = changed
    }

    if (changed and 112 == 0) {
        flags = flags or (if (restarted.K(description)) 32 else 16)
    }

    if (changed and 896 == 0) {
        flags = flags or (if (restarted.K(modifier)) 256 else 128)
    }

    // 731 keeps bit 0 plus the low and high bit of each slot, and the result equals 146 (2+16+128)
    // only when bit 0 is clear and every slot holds 2 or 6. For example, a title slot of 4 masks
    // to 0, which gives 144, so the body runs.
    if (flags and 731 != 146 || !restarted.r()) {
        val scrollable = s.s0_2.b(modifier.j(androidx.compose.foundation.layout.f_2.c), s.s0_2.a(restarted), true)
        val boxPolicy = y.g_2.d(d0.c_2.a_2.a, false)
        val boxKeyHash: Int = restarted.P
        val boxLocals = restarted.P()
        val boxModifier = androidx.compose.ui.c_2.c(restarted, scrollable)
        val factory = C0.g_2.a_2.b_5
        restarted.q()
        if (restarted.O) {
            restarted.t(factory)
        } else {
            restarted.A()
        }

        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(restarted, boxPolicy, setMeasurePolicy)
        val setLocals = C0.g_2.a_2.f_4
        q1_2.a(restarted, boxLocals, setLocals)
        val setKeyHash = C0.g_2.a_2.j
        // The box's key hash is applied only when O is true or when f() differs from the hash read
        // before the node started; the column repeats this check with its own hash.
        if (restarted.O || restarted.f() != boxKeyHash) {
            CompositionHelper.applyKeyHash(boxKeyHash, restarted, boxKeyHash, setKeyHash)
        }

        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(restarted, boxModifier, setModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val padded = androidx.compose.foundation.layout.e_2.j(
            androidx.compose.foundation.layout.e_2.h(Modifier.Companion, 32f, 0.0f, 2),
            0.0f,
            0.0f,
            0.0f,
            81f,
            7
        )
        val fillWidth = androidx.compose.foundation.layout.f_2.a
        val columnModifier = boxScope.b(padded.j(fillWidth), d0.c_2.a_2.e)
        val columnPolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, restarted, 0)
        val columnKeyHash: Int = restarted.P
        val columnLocals = restarted.P()
        val materialized = androidx.compose.ui.c_2.c(restarted, columnModifier)
        restarted.q()
        if (restarted.O) {
            restarted.t(factory)
        } else {
            restarted.A()
        }

        q1_2.a(restarted, columnPolicy, setMeasurePolicy)
        q1_2.a(restarted, columnLocals, setLocals)
        if (restarted.O || restarted.f() != columnKeyHash) {
            CompositionHelper.applyKeyHash(columnKeyHash, restarted, columnKeyHash, setKeyHash)
        }

        q1_2.a(restarted, materialized, setModifier)
        val typographyLocal = LocalTypography
        val titleTypography = restarted.x(typographyLocal) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

        // `flags and 14` passes title's slot unchanged in bits 1-3, and `or 48` puts 6 in bits 4-6
        // for the fillWidth modifier argument.
        N4_2.b(
            title,
            fillWidth,
            0L,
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
            titleTypography.title.large,
            restarted,
            flags and 14 or 48,
            0,
            65020
        )
        val descriptionModifier = androidx.compose.foundation.layout.e_2.j(fillWidth, 0.0f, 16f, 0.0f, 0.0f, 13)
        val bodyTypography = restarted.x(typographyLocal) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

        // `flags shr 3 and 14` moves description's slot down to bits 1-3, and 48 again puts 6 in
        // the modifier argument's slot.
        N4_2.b(
            description,
            descriptionModifier,
            0L,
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
            bodyTypography.body.medium,
            restarted,
            flags shr 3 and 14 or 48,
            0,
            65020
        )
        // Close the column and then the box
        restarted.T(true)
        restarted.T(true)
    } else {
        restarted.w()
    }

    val scope = restarted.V()
    if (scope != null) {
        // The restart lambda calls TitleWithDescription again with the captured arguments. Bit 0
        // of changed is set before the value goes through K.n_2.d.
        scope.d = { restartComposer: Composer, _: Int ->
            TitleWithDescription(title, description, modifier, restartComposer, K.n_2.d(changed or 1))
        }
    }
}
