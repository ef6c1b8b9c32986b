/*
 * Item content, invoked with a scope, an index, a Composer and a flags int, that opens one node on
 * fillMaxWidth with the theme's common background colour. In order, it emits a P.N4_2.b call with
 * a resolved string, a ProductHeader, a y.s0_2.a call with a 16f modifier, and a secondary
 * AppButton whose click selects this product in the presenter. Theme values are read through x
 * from LocalCustomColors and LocalTypography, and each read throws when no value is provided. Node
 * setup matches the other content classes, with all children between q() and J().
 */
package telvidex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import unnamed.ComposeSetHelperAlt as c_2
import app.product3.TelviDex
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.widgets.AppButtonKt
import app.widgets.ButtonStyle
import kotlin.jvm.functions.Function4
import productwidgets.ProductHeaderKt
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

class StickyHeaderContent(
    private val details: TelviDex,
    private val viewModel: ProductDetailsPresenter
) : Function4<A.f_2, Int, Composer, Int, Unit> {
    override fun invoke(p1: A.f_2, p2: Int, p3: Composer, p4: Int) {
        val composer: Composer = p3
        // Skipping needs p4 masked by 0x281 to equal 128 and r() to be true. p4 = 128 skips to
        // w(), while p4 = 129 draws.
        if ((p4 and 0x281) == 128 && composer.r()) {
            composer.w()
        } else {
            val eVar = Modifier
            val fillMaxWidth = androidx.compose.foundation.layout.f_2.a
            val localColor = LocalCustomColors
            // CustomColors is read here for the background and again before the P.N4_2.b call.
            // Both reads throw the same exception, and this first one fires before q() is called.
            val current: CustomColors? = composer.x(localColor) as CustomColors?
            if (current == null) throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val backgroundModifier = androidx.compose.foundation.a_2.b(fillMaxWidth, current.common.background, app.graphics2.U_2.a)
            val maybeCachedBoxMeasurePolicy = y.n_2.a(
                y.b_2.c,
                d0.c_2.a_2.m,
                composer,
                0
            )
            val currentCompositeKeyHash = composer.F()
            val localMap = composer.z()
            val composedModifier = androidx.compose.ui.c_2.c(composer, backgroundModifier)
            val nodeFactory = C0.g_2.a_2.b_5
            // Fails when the composer has no applier.
            if (composer.s() == null) {
                m9.b_2.d()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.t(nodeFactory)
            } else {
                composer.A()
            }
            q1_2.a(composer, maybeCachedBoxMeasurePolicy, C0.g_2.a_2.g_4)
            q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            if (composer.l() || composer.f() != currentCompositeKeyHash) {
                c_2.b(
                    currentCompositeKeyHash,
                    composer,
                    currentCompositeKeyHash,
                    setCompositeKeyHash
                )
            }
            q1_2.a(composer, composedModifier, C0.g_2.a_2.d_4)
            val stringResource: String = H0.e_2.b(
                2131952779,
                composer
            )
            val current2 = composer.x(localColor) as CustomColors?
            if (current2 == null) throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColors = current2.text
            val localTypography = LocalTypography
            val current3 = composer.x(localTypography) as AppTypography?
            if (current3 == null) {
                throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            }
            val title = current3.title
            // The resolved string is given fillMaxWidth, textColors.primary from the second colour
            // read, and title.heading from the typography read.
            P.N4_2.b(
                stringResource,
                fillMaxWidth,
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
                title.heading,
                composer,
                48,
                0,
                65016
            )
            val eVar2 = androidx.compose.foundation.layout.e_2.j(
                eVar,
                0.0f,
                32f,
                0.0f,
                0.0f,
                13
            )
            // A null name becomes an empty string, so the header never receives a null name;
            // brand.name has no such fallback.
            val name = details.name ?: ""
            val brandName = details.brand.name
            // eVar2 is built from the bare Modifier with 32f as its second value, not from
            // backgroundModifier; price and oldPrice go in straight from details.
            ProductHeaderKt.ProductHeader(
                eVar2,
                name,
                details.price,
                brandName,
                details.oldPrice,
                null, // TelviDex carries no discount
                composer,
                6
            )
            y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(eVar, 16f))
            // The click lambda captures details, so it reports the productId this item was built
            // with. ButtonStyle.Secondary is fixed, and both boolean arguments are false.
            AppButtonKt.AppButton(
                H0.e_2.b(
                    2131952775,
                    composer
                ),
                fillMaxWidth,
                { viewModel.onProductSelected(details.productId) },
                false,
                false,
                null,
                ButtonStyle.Secondary,
                null,
                null,
                null,
                null,
                null,
                composer,
                1572912,
                0,
                4024
            )
            composer.J()
        }
    }
}
