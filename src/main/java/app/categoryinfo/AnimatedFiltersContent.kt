/*
 * Builds the row shown inside an animated visibility block: it paints the background from the
 * custom colors, sets up a row node through the NodeOps setters, then places a count button and a
 * products-count label that share the row by equal weight. invoke takes the VisibilityScope and
 * the composer as its first two arguments and never reads the third. weightState gives the
 * button's integer count and countState the label's ProductsCount. Both actions are bound to the
 * same CategoryScreen.
 */
package app.categoryinfo

import alignment.Alignments
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import animation.VisibilityScope
import catalog.ProductsCount
import filterwidgets.CountButton
import filterwidgets.ProductsCountLabel
import functional.ThreeArgFunction
import graphics.ShapeValues
import kotlin.jvm.internal.Lambda
import layout.ArrangementHolder
import layout.RowLayout
import nodes.KeyHashHelper
import preconditions.Checks
import runtimeutil.ApplierChecks
import app.theme.CustomColors
import theme.CustomColorsLocals
import uinode.NodeOps
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.runtime.z

// Row content shown inside the animated visibility block: filters count button and products count.
class AnimatedFiltersContent(
    val component: CategoryScreen,
    val weightState: k0_2<*>,
    val countState: k0_2<*>
) : Lambda<Any?>(3), ThreeArgFunction {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        o as VisibilityScope
        val composer = o1 as h_2
        // A missing CustomColors local throws instead of falling back to default colors, so this
        // content only works under the custom theme.
        val customColors = composer.x(CustomColorsLocals.localCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val CustomColorsSubtitle2 = customColors.common
        val backgroundColor = CustomColorsSubtitle2.background
        val shape = ShapeValues.rectangle
        val modifier = androidx.compose.foundation.a_2.b(Modifier, backgroundColor, shape)
        val modifier_ = androidx.compose.foundation.layout.e_2.h(modifier, 16f, 0.0f, 2)
        val rowPolicy = RowLayout.rowPolicy(ArrangementHolder.rowArrangement, Alignments.Defaults.rowVertical, composer, 0)
        val keyHash = composer.F()
        val locals = composer.z()
        val modifier_1 = androidx.compose.ui.c_2.c(composer, modifier_)
        val create = NodeOps.Setters.create
        // When s() returns null, invalidApplier is called and a NullPointerException follows, so
        // none of the node steps below run.
        if (composer.s() == null) {
            ApplierChecks.invalidApplier()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.t(create)
        } else {
            composer.A()
        }
        q1_2.a(composer, rowPolicy, NodeOps.Setters.setMeasurePolicy)
        q1_2.a(composer, locals, NodeOps.Setters.setLocals)
        val setKeyHash = NodeOps.Setters.setKeyHash
        // The key hash is written only when l() is true or f() returns something other than
        // keyHash, so an unchanged hash is left alone.
        if (composer.l() || composer.f() != keyHash) {
            KeyHashHelper.update(keyHash, composer, keyHash, setKeyHash)
        }
        q1_2.a(composer, modifier_1, NodeOps.Setters.setModifier)
        val screen = component
        val countAction = CountButtonAction(0, screen)
        // The value is read as any Number and truncated to Int, e.g. 3.7 becomes 3.
        val count = (weightState.value as Number).toInt()
        val weight = 1.0f
        // Weight must be positive; it is capped at Float.MAX_VALUE.
        if (!(1.0f > 0.0)) {
            Checks.fail("invalid weight; must be greater than zero")
        }
        // Both children get weight 1 with fill true, so they split the row width evenly.
        CountButton.render(
            count, 0, composer,
            with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true) },
            countAction
        )
        val productsAction = ProductsCountAction(0, screen)
        val productsCount = countState.value as ProductsCount
        if (!(1.0f > 0.0)) {
            Checks.fail("invalid weight; must be greater than zero")
        }
        ProductsCountLabel.render(
            productsAction, productsCount,
            with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true) },
            composer, 0
        )
        composer.J()
        return Unit
    }
}
