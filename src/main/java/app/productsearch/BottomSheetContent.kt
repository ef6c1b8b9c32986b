/*
 * Builds the body of a sheet as a ColumnScope lambda: a column node holding a box node with an
 * image, then two texts from string resources and a PrimaryButton wired to onClick. Each node is
 * emitted the same way. The code reads a measure policy, a composite key hash, the
 * composition-local map and the modifier result, checks composer.s(), opens the node, writes
 * policy, locals, hash and modifier in that order, and closes it with composer.J(). Text style and
 * color come from LocalTypography and LocalCustomColors.
 */
package app.productsearch

import P.N4_2
import P.j2_2

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier

import app.widgets.AppButton as PrimaryButton

import kotlin.Unit

import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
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
import androidx.compose.foundation.layout.ColumnScope

/**
 * The constructor modifier goes only to the outer column node, and onClick reaches only the
 * button.
 */
class BottomSheetContent(
    val modifier: Modifier,
    val onClick: () -> Unit
) : Function4<ColumnScope, Unit, Composer, Int, Unit> {

    override operator fun invoke(columnScope: ColumnScope, paddingValues: Unit, composer: Composer, flags: Int) {
        // Content is skipped only when the flag bits under 0x281 equal exactly 128 and
        // composer.r() is true. For example, flags 128 passes the mask, while 129 gives 129 and
        // always composes.
        if ((flags and 0x281) == 128 && composer.r()) {
            composer.w()
            return
        }
        // The same horizontalAlignment is reused below in HorizontalAlignElement for the box
        // modifier.
        val horizontalAlignment = d0.c_2.a_2.n
        val columnMeasurePolicy = y.n_2.a(y.b_2.c, horizontalAlignment, composer, 48)
        val currentCompositeKeyHash = composer.F()
        val currentCompositionLocalMap = composer.z()
        val e2 = androidx.compose.ui.c_2.c(composer, modifier)
        val functionb9 = C0.g_2.a_2.b_5
        // If composer.s() is null, m9.b_2.d() runs and a NullPointerException ends composition.
        // The box node repeats this check.
        if (composer.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        composer.q()
        // composer.l() decides whether functionb9 is passed to composer.t() or composer.A() runs.
        // The four property writes follow in both cases.
        if (composer.l()) {
            composer.t(functionb9)
        } else {
            composer.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(composer, columnMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = C0.g_2.a_2.f_4
        q1_2.a(composer, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = C0.g_2.a_2.j
        // The key hash is written only when composer.l() is true or composer.f() differs from the
        // hash read above, so an unchanged hash skips the write.
        if (composer.l() || composer.f() != currentCompositeKeyHash) {
            unnamed.c_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(composer, e2, setModifier)
        val companion = Modifier
        y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(companion, 20f))
        // Chains HorizontalAlignElement, the value 80 and resource 2131231113 loaded by H0.b_2.a.
        // Padding 24 is added afterwards in modifier3.
        val modifier2 = androidx.compose.ui.draw.b_2.a(
            androidx.compose.foundation.layout.f_2.k(HorizontalAlignElement(horizontalAlignment), 80f),
            H0.b_2.a(2131231113, composer, 0), null, null, 0.0f, null, 62
        )
        val padding = 24f
        val modifier3 = androidx.compose.foundation.layout.e_2.f(modifier2, padding)
        // The box node reuses functionb9 and the four setter values fetched for the column, so
        // only its policy, hash, locals and modifier differ.
        val boxMeasurePolicy = y.g_2.d(d0.c_2.a_2.a, false)
        val boxCompositeKeyHash = composer.F()
        val boxCompositionLocalMap = composer.z()
        val boxModifier = androidx.compose.ui.c_2.c(composer, modifier3)

        if (composer.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.t(functionb9)
        } else {
            composer.A()
        }
        q1_2.a(composer, boxMeasurePolicy, setMeasurePolicy)
        q1_2.a(composer, boxCompositionLocalMap, setCompositionLocalMap)
        if (composer.l() || composer.f() != boxCompositeKeyHash) {
            unnamed.c_2.b(boxCompositeKeyHash, composer, boxCompositeKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, boxModifier, setModifier)

        val imageModifier: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.f_2.c
        j2_2.a(H0.b_2.a(2131231391, composer, 0), null, imageModifier, 0L, composer, 440, 8)
        // Closes the box node. The final composer.J() closes the column.
        composer.J()

        val spacing = 16f
        y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(companion, spacing))

        val resources = H0.e_2.b(2131951806, composer)
        val typographyLocal = LocalTypography
        // Both lookups throw when their local has no value, so this content needs an enclosing
        // theme that provides LocalTypography and LocalCustomColors.
        var typography = composer.x(typographyLocal) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val bodyLarge = typography.primary.large
        val colorsLocal = LocalCustomColors
        var colors = composer.x(colorsLocal) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val bodyColor = colors.text.primary
        N4_2.b(resources, null, bodyColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 0, 0, 65530)

        y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(companion, spacing))

        val msgHint = H0.e_2.b(2131951805, composer)
        // The locals are read again for the hint text, which uses typography.secondary.medium
        // instead of primary.large, with the same text.primary color.
        typography = composer.x(typographyLocal) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val bodyMedium = typography.secondary.medium
        colors = composer.x(colorsLocal) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val mediumColor = colors.text.primary
        N4_2.b(msgHint, null, mediumColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 65530)

        // The button gets padding 24 through e_2.h, and its click calls onClick with no other
        // work.
        val btnModifier = androidx.compose.foundation.layout.e_2.h(androidx.compose.foundation.layout.f_2.a, 0.0f, padding, 1)
        val openSettingsText = H0.e_2.b(2131951861, composer)
        PrimaryButton(openSettingsText, btnModifier, onClick, false, false, null, null, null, null, null, null, null, composer, 48, 0, 4088)

        y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(companion, spacing))
        // Closes the column node opened at the top, matching the composer.q() before the column's
        // open step.
        composer.J()
    }
}
