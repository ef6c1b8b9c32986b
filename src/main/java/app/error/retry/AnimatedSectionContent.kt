/*
 * Builds the body of a product property row from two optional inputs. When sections is non-null it
 * lays out a column with one TitledSection per attribute. When notice is non-null it passes
 * notice.description, the body regular style and the primary text colour to N4_2.b. PropertyRow
 * builds this class with (currentSections, currentNotice), in that order, and hands it to q.x_2.d
 * along with the row's boolean state. If both inputs are non-null the attribute column comes first
 * and the description follows; if both are null nothing is emitted.
 */
package app.error.retry

import P.N4_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.q1_2
import app.banner2.TitledSection
import bridge.runComposable
import app.product3.ProductSection.Characteristic
import app.product3.ProductSection.Properties
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import androidx.compose.runtime.A
import androidx.compose.runtime.D
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.runtime.z

internal class AnimatedSectionContent(
    private val sections: Characteristic?,
    private val notice: Properties?,
) : Function3<q.y_2, h_2, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: q.y_2,
        composer: h_2,
        flags: Int,
    ) {
        // This call is paired with the composer.D() after the sections block, so the pairing holds
        // whether or not sections is null; the L calls for the list and for each item are closed
        // by their own D calls.
        composer.L(907772348)
        if (sections != null) {
            val modifier = androidx.compose.ui.Modifier
            val top = y.b_2.c
            val end = d0.c_2.a_2.m
            // The column uses the same arguments as PropertyRow's outer column.
            val columnMeasurePolicy =
                y.n_2.a(top,
                    end,
                    composer,
                    0)
            val columnReconcilerHash =
                composer.F()
            val localMap = composer.z()
            val columnComposeNode =
                androidx.compose.ui.c_2
                    .c(composer,
                        modifier)
            val construct = C0.g_2.a_2.b_5
            if (composer.s() == null) m9.b_2.d()
            // The node setup that starts here ends at composer.J() after the list. In between, in
            // order, come the branch on composer.l() choosing t(construct) or A(), the
            // measure-policy and local-map setters, the hash update, and the modifier setter.
            composer.q()
            if (composer.l()) composer.t(construct)
            else composer.A()
            q1_2.a(composer,
                columnMeasurePolicy,
                C0.g_2.a_2.g_4)
            q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
            val foldedUpdate = C0.g_2.a_2.j
            if (composer.l() ||
                composer.f() != columnReconcilerHash
            ) {
                unnamed.c_2
                    .b(columnReconcilerHash,
                        composer,
                        columnReconcilerHash,
                        foldedUpdate)
            }
            q1_2
                .a(composer,
                    columnComposeNode,
                    C0.g_2.a_2.d_4)
            // An empty attribute list still creates the column but puts nothing in it.
            val attributeList = sections.attributes
            composer.L(-107707434)
            attributeList.forEachIndexed { itemIndex, nextAttribute ->
                composer.L(-107706081)
                // Spacers go only between items: three attributes get two 16f spacers, and a
                // single attribute gets none.
                if (itemIndex > 0) {
                    y.s0_2
                        .a(composer,
                            androidx.compose.foundation.layout.f_2
                                .c(modifier,
                                    16f))
                }
                composer.D()
                // Each attribute gets its own TitledSection titled with nextAttribute.title, and
                // CustomThemedText supplies its body.
                composer.runComposable {
                    TitledSection(title = nextAttribute.title,
                        content = CustomThemedText(nextAttribute))
                }
            }
            composer.D()
            composer.J()
        }
        composer.D()
        if (notice != null) {
            // This throws when no AppTypography is in scope, and the colors lookup below does
            // the same, so this content must run inside the theme.
            val theme = composer.x(LocalTypography) as AppTypography?
                ?: throw Exception(
                    "CustomTypography is not provided. Did you forget to apply CustomTheme?"
                )
            val text = theme.body.regular
            val theme2 = composer.x(LocalCustomColors) as CustomColors?
                ?: throw Exception(
                    "CustomColors is not provided. Did you forget to apply CustomTheme?"
                )
            // Only the text, colour and style are set here; the remaining arguments stay at 0, 0L,
            // null or false.
            N4_2
                .b(notice.description,
                    null,
                    theme2.text.primary,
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
                    text,
                    composer,
                    0,
                    0,
                    65530)
        }
    }
}
