/*
 * Renders a delivery summary card for the cart as a row that holds a weighted text column and a
 * trailing icon. The DeliveryMethodDetails subtype, and for pickup its type, chooses a title,
 * subtitle and note, which the column shows as three stacked texts. The card's modifier chain
 * starts from the caller's modifier and also receives onDeliveryClick. At the end, a non-null
 * c.V() result gets a DeliveryDetailsLambda with the same arguments, and its invoke calls
 * DeliveryDetailsContent again.
 */
package app.cart.ui

import align.Alignments
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.format.formatDayMonthRu
import app.graphics2.BackgroundShapes
import app.productlist.ReceiverTapFunction
import app.theme.getCustomColors
import app.theme.getCustomTypography
import checks.ArgumentChecks
import groups.GroupErrors
import layout.ArrangementHolder
import layout.ColumnLayout
import layout.RowLayout
import layout.SpacerComponents
import order_placement.DeliveryMethodDetails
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
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.t

internal fun DeliveryDetailsContent(deliveryMethodDetails: DeliveryMethodDetails, modifier: Modifier, onDeliveryClick: ReceiverTapFunction, composer: Composer, changed: Int) {
    val c = composer.o(2007473331)
    // Each branch passes three values in the order title, subtitle and note, which are read below
    // as details.first, details.second and details.third.
    val details = when (deliveryMethodDetails) {
        is DeliveryMethodDetails.CourierDelivery -> run {
            // Every branch opens with its own c.L key and calls c.T(false) before it yields its
            // Triple. The SelfDelivery branch nests a second level, which the apply after the
            // inner when closes.
            c.L(-90919814)
            // The slot price goes into the formatted title as text, and the subtitle is the
            // delivery address's toString.
            val title1 = StringResources.formatted(2131951724, arrayOf<Any?>("${deliveryMethodDetails.courierDeliverySlot.price}"), c).toString()
            val subtitle1 = deliveryMethodDetails.deliveryAddress.toString()
            val courierDS = deliveryMethodDetails.courierDeliverySlot
            // The note joins the formatted slot date and the interval. For example, interval
            // bounds 10:00 and 14:00 give the formatted date followed by ", 10:00-14:00".
            val date = formatDayMonthRu(courierDS.date) + ", " + deliveryMethodDetails.courierDeliverySlot.deliveryIntervalFrom + "-" + deliveryMethodDetails.courierDeliverySlot.deliveryIntervalTo
            c.T(false)
            Triple(title1, subtitle1, date)
        }
        is DeliveryMethodDetails.SelfDelivery -> {
            c.L(-90325482)
            when (deliveryMethodDetails.type) {
                // Yandex points put only the cost into the formatted title, and their subtitle is
                // the name and address joined by one space.
                DeliveryMethodDetails.SelfDelivery.Type.Yandex -> {
                    c.L(-1394915555)
                    val title1 = StringResources.formatted(2131951727, arrayOf<Any?>(deliveryMethodDetails.pickupPoint.deliveryCost), c).toString()
                    val subtitle1 = "${deliveryMethodDetails.pickupPoint.name} ${deliveryMethodDetails.pickupPoint.address}"
                    val date = deliveryMethodDetails.pickupPoint.deliveryDate
                    c.T(false)
                    Triple(title1, subtitle1, date)
                }
                // These three types share one format that takes the point name and then the cost,
                // so the subtitle carries only the address.
                DeliveryMethodDetails.SelfDelivery.Type.Pickpoint, DeliveryMethodDetails.SelfDelivery.Type.SovaMarket, DeliveryMethodDetails.SelfDelivery.Type.Megapolis -> {
                    c.L(-1394902096)
                    val title1 = StringResources.formatted(2131951726, arrayOf<Any?>(deliveryMethodDetails.pickupPoint.name, deliveryMethodDetails.pickupPoint.deliveryCost), c).toString()
                    val subtitle1 = deliveryMethodDetails.pickupPoint.address
                    val date = deliveryMethodDetails.pickupPoint.deliveryDate
                    c.T(false)
                    Triple(title1, subtitle1, date)
                }
                else -> {
                    // Any other type uses string 2131951727 unformatted, with no cost, and shows
                    // the point name alone as subtitle.
                    c.L(-1394889273)
                    Triple(StringResources.string(2131951727, c).toString(), deliveryMethodDetails.pickupPoint.name, deliveryMethodDetails.pickupPoint.deliveryDate).also {
                        c.T(false)
                    }
                }
            }.apply {
                c.T(false)
            }
        }
        else -> throw GroupErrors.noBranch(1382481722, c, false)
    }
    val title = details.first
    val subtitle = details.second
    val note = details.third
    val customColors = getCustomColors(c).common
    val shape = BackgroundShapes.standard

    val background3 = customColors.invert
    // The caller's modifier comes first, then the common invert colour with the standard shape,
    // then onDeliveryClick, then the values f1 and 24.
    val e = androidx.compose.foundation.a_2.b(modifier, background3, shape)
    val e1 = androidx.compose.foundation.b_2.c(e, false, null, onDeliveryClick, 7)
    // f1 (16) is used again below as the gap before the trailing icon, so changing it changes
    // both.
    val f1 = 16f
    val e2 = androidx.compose.foundation.layout.e_2.g(e1, f1, 24f)
    // Row node holding the texts and the trailing icon
    val a2 = Alignments.rowAlignment
    val a3 = ArrangementHolder.horizontal
    val row = RowLayout.measurePolicy(a3, a2, c, 48)
    val q = c.P
    val s1 = c.P()
    val e3 = androidx.compose.ui.c_2.c(c, e2)
    val g = ComposeNode.nodeFactory
    c.q()
    if (c.O) c.t(g) else c.A()
    androidx.compose.runtime.q1_2.a(c, row, ComposeNode.setMeasurePolicy)
    androidx.compose.runtime.q1_2.a(c, s1, ComposeNode.setLocalMap)
    // The key hash setter runs only when c.O is true or c.f() differs from q, the value read from
    // c.P before the node was opened.
    if (c.O || c.f() != q) {
        ComposeNodeHelper.applyKeyHash(q, c, q, ComposeNode.setKeyHash)
    }
    androidx.compose.runtime.q1_2.a(c, e3, ComposeNode.setModifier)

    val a5 = androidx.compose.foundation.layout.f_2.a
    val a4 = Modifier
    if (!(1f > 0.0)) {
        ArgumentChecks.fail("invalid weight; must be greater than zero")
    }
    val h = 1f
    // Weight 1 with fill true makes the text column take whatever row width the spacer and icon
    // leave.
    val weight = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(h, true) }
    val a6 = weight

    // Weighted column node with the texts
    val a7 = ColumnLayout.measurePolicy(ArrangementHolder.vertical, Alignments.columnAlignment, c, 0)
    val q2: Int = c.P
    val s22 = c.P()
    val e22 = androidx.compose.ui.c_2.c(c, a6)
    c.q()
    if (c.O)  c.t(g)
    else
        c.A()

    androidx.compose.runtime.q1_2.a(c, a7, ComposeNode.setMeasurePolicy)
    androidx.compose.runtime.q1_2.a(c, s22, ComposeNode.setLocalMap)
    if (c.O || c.f() != q2) {
        ComposeNodeHelper.applyKeyHash(q2, c, q2, ComposeNode.setKeyHash)
    }
    androidx.compose.runtime.q1_2.a(c, e22, ComposeNode.setModifier)

    // The title uses primary colour and the body title style. Gaps of 6 and 20 follow the title
    // and subtitle, and the 20 gap is added even when no note follows.
    AppText.render(title, a5, getCustomColors(c).text.primary, 0L, null, 0L, null, TextAlignment(5), 0L, 0, false, 0, 0, null, getCustomTypography(c).body.title, c, 48, 0, 65016)
    SpacerComponents.spacer(c, androidx.compose.foundation.layout.f_2.c(a4, 6f))
    AppText.render(subtitle, null, getCustomColors(c).text.secondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, getCustomTypography(c).body.subtitle, c, 0, 0, 65530)
    SpacerComponents.spacer(c, androidx.compose.foundation.layout.f_2.c(a4, 20f))
    c.L(-1517041393)
    // The courier note is built by concatenation, so it always enters this block; pickup notes
    // enter only when deliveryDate is not null.
    if (note != null) {
        c.L(-1517039416)
        // A courier note is shown as built, while a pickup date becomes the single argument of
        // formatted string 2131951725.
        val noteText = if (deliveryMethodDetails is DeliveryMethodDetails.CourierDelivery) note else StringResources.formatted(2131951725, arrayOf<Any?>(note), c)
        c.T(false)
        AppText.render(noteText, null, getCustomColors(c).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, getCustomTypography(c).body.title, c, 0, 0, 65530)
    }
    c.T(false)
    c.T(true)
    // This gap of f1 (16) separates the text column from the trailing icon.
    SpacerComponents.spacer(c, androidx.compose.foundation.layout.f_2.o(a4, f1))
    AppIcon.render(DrawableResources.painter(2131231252, c, 0), null, null, 0L, c, 56, 12)
    c.T(true)
    val endRestartGroup = c.V()
    if (endRestartGroup == null) return
    // The stored lambda's invoke calls this function again with the same details, modifier and
    // callback.
    endRestartGroup.d = DeliveryDetailsLambda(deliveryMethodDetails, modifier, onDeliveryClick, changed)
}
