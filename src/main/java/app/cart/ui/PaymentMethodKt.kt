/*
 * Renders a payment method row for the cart with a weighted title, optional payment nameplates and
 * a trailing icon. The PaymentMethod subtype picks the title's string resource, and colours and
 * typography come from LocalCustomColors and LocalTypography. The changed flags, together with
 * c.r(), decide whether the row is built or c.w() runs instead. In both cases a non-null c.V()
 * result receives a PaymentMethodLambda with the same arguments.
 */
package app.cart.ui

import align.Alignments
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.banner2.PaymentSection
import app.graphics2.BackgroundShapes
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog.filters.brands.FilterActionReference
import catalog2.PaymentNameplates
import checks.ArgumentChecks
import kotlin.NoWhenBranchMatchedException
import layout.ArrangementHolder
import layout.RowLayout
import layout.SpacerComponents
import order_placement.PaymentMethod
import resources.DrawableResources
import resources.StringResources
import textstyle.TextAlignment
import node.ComposeNode
import unnamed.ComposeNodeHelper
import material.AppIcon
import material.AppText
import androidx.compose.runtime.A
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

internal fun PaymentMethodContent(paymentMethod: PaymentMethod, modifier: Modifier, onPaymentClick: FilterActionReference, composer: Composer, changed: Int) {
    val c = composer.o(414651371)
    // Bit 256 or 128 is added depending on c.k(onPaymentClick). For example, changed 18 with c.k
    // false gives 146, and 146 and 0x2db = 146, so the row is skipped when c.r() is true. With c.k
    // true, 274 and 0x2db = 18, so the row is built.
    val flags = changed or if (c.k(onPaymentClick)) 256 else 128
    if ((flags and 0x2db) == 146 && c.r()) c.w()
    else {
        // Each listed subtype maps to its own title string id, and any other subtype throws
        // NoWhenBranchMatchedException.
        val name = when (paymentMethod) {
            is PaymentMethod.CardOnlinePayment -> 2131951749
            is PaymentMethod.SbpPayment -> 2131951753
            is PaymentMethod.GiftCardPayment -> 2131951750
            is PaymentMethod.OnHandPayment -> 2131951751
            is PaymentMethod.PodeliPayment -> 2131951752
            is PaymentMethod.TSharesPayment -> 2131951754
            is PaymentMethod.TelnoTiaPayment -> 2131951755
            is PaymentMethod.YandexSplitPayment -> 2131951756
            else -> throw NoWhenBranchMatchedException()
        }
        // Missing colours or typography stop rendering with an Exception that names CustomTheme,
        // both here and at the later lookups.
        val background3 = (c.x(LocalCustomColors) as CustomColors?) ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val common1 = background3.common
        val shape = BackgroundShapes.standard
        val e = androidx.compose.foundation.a_2.b(modifier, common1.invert, shape).j(androidx.compose.foundation.layout.f_2.a)
        val e1 = androidx.compose.foundation.b_2.c(e, false, null, onPaymentClick, 7)
        // f (16) is used again as the gap before the trailing icon.
        val f = 16f
        val e2 = androidx.compose.foundation.layout.e_2.g(e1, f, 24f)
        // Row node holding the title, the nameplates and the trailing icon
        val k = Alignments.rowAlignment
        val a1 = ArrangementHolder.horizontal
        val rowMeasurePolicy = RowLayout.measurePolicy(a1, k, c, 48)
        val q = c.P
        val s = c.P()
        val e3 = androidx.compose.ui.c_2.c(c, e2)
        val g = ComposeNode.nodeFactory
        c.q()
        if (c.O) c.t(g) else c.A()
        androidx.compose.runtime.q1_2.a(c, rowMeasurePolicy, ComposeNode.setMeasurePolicy)
        androidx.compose.runtime.q1_2.a(c, s, ComposeNode.setLocalMap)
        if (c.O || c.f() != q) {
            ComposeNodeHelper.applyKeyHash(q, c, q, ComposeNode.setKeyHash)
        }
        androidx.compose.runtime.q1_2.a(c, e3, ComposeNode.setModifier)
        if (!(1f > 0.0)) {
            ArgumentChecks.fail("invalid weight; must be greater than zero")
        }
        // The title gets weight 1 with fill, so it takes the width left after the nameplates, gaps
        // and icon.
        val weight = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1f, true) }
        val e4 = androidx.compose.foundation.layout.f_2.a.j(weight)
        val s1 = StringResources.string(name, c)
        val body = ((c.x(LocalTypography) as AppTypography?) ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body
        val str = body.title
        val v = ((c.x(LocalCustomColors) as CustomColors?) ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text
        AppText.render(s1, e4, v.primary, 0L, null, 0L, null, TextAlignment(5), 0L, 0, false, 0, 0, null, str, c, 0, 0, 65016)
        c.L(-2018063157)
        val paymentNameplates = paymentMethod.paymentNameplates
        // An 8 gap comes before the first nameplate and a 4 gap before each later one, so three
        // plates lay out as 8, plate, 4, plate, 4, plate. With no plates, the 16 gap follows the
        // title directly.
        if (paymentNameplates.isNotEmpty()) {
            SpacerComponents.spacer(c, androidx.compose.foundation.layout.f_2.o(Modifier, 8f))
            paymentNameplates.forEachIndexed {index: Int, item: PaymentNameplates ->
                c.L(-2018056997)
                if (index > 0) {
                    SpacerComponents.spacer(c, androidx.compose.foundation.layout.f_2.o(Modifier, 4f))
                }
                c.T(false)
                PaymentSection.render(item.name, item.image, item.textColor, item.backgroundColor, c, 0)
            }
        }
        c.T(false)
        SpacerComponents.spacer(c, androidx.compose.foundation.layout.f_2.o(Modifier, f))
        // This is the same drawable id as the icon in DeliveryDetailsContent.
        AppIcon.render(DrawableResources.painter(2131231252, c, 0), null, null, 0L, c, 56, 12)
        c.T(true)
    }
    val endRestartGroup = c.V()
    if (endRestartGroup == null) return
    // The lambda carries the original changed value rather than flags, so the 256/128 bit is
    // computed again on the next call.
    endRestartGroup.d = PaymentMethodLambda(paymentMethod, modifier, onPaymentClick, changed)
}
