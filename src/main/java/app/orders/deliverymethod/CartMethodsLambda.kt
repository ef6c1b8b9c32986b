/*
 * Composes the delivery method list inside a scrollable column node that it builds by hand through
 * the composer. It sets the node's measure policy, composition locals, compound key hash and
 * modifier. It then emits an optional text line and one OrderOptionRow per option, in that order,
 * and closes the node. Row clicks go to DeliveryMethodLambda with the cart and that row's option.
 * The calls must keep this order: node start, creation or reuse, property setters, children,
 * endNode.
 */
package app.orders.deliverymethod

import node.ComposeNode
import C0.ComposeNodeBlock
import C0.DeliveryMethodLambda
import H0.stringResource
import Oe.DeliveryOption
import P.Text
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import com.valnodor.mobileapp.Res
import d0.AlignmentHolder
import kotlin.jvm.functions.Function4
import m9.ThrowableHelper
import s.rememberScrollState
import s.verticalScroll
import unnamed.ComposeSetHelperAlt
import layout.ArrangementHolder
import layout.ColumnLayout

/**
 * Список доступных способов доставки
 */
class CartMethodsLambda(
    private val modifier: Modifier,
    private val cart: CartComponent2,
) : Function4<List<DeliveryOption>, Boolean, Composer, Int, Unit> {

    override fun invoke(
        methods: List<DeliveryOption>,
        value: Boolean,
        composer: Composer,
        changed: Int
    ) {
        // The column fills the available space, scrolls vertically with a remembered scroll state,
        // and pads its content by 16 dp on every side.
        val columnModifier = modifier.fillMaxSize().verticalScroll(rememberScrollState(composer), true).padding(16.dp)
        val measurePolicy = ColumnLayout.columnMeasurePolicy(
            horizontalArrangement = ArrangementHolder.top,
            AlignmentHolder.AlignmentCatalog.start, composer, 0x0
        )
        // The key hash and the locals are captured before the node starts, and the modifier is
        // materialized against this composer.
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(columnModifier)
        // Column layout node
        val nodeFactory = ComposeNode.constructor
        // Throws through ThrowableHelper when the composer has no applier, because no node can be
        // created without one.
        if (composer.applier == null) {
            ThrowableHelper.throwNullApplier()
        }
        composer.startReusableNode()
        // A new node is created only while inserting; later compositions reuse the existing node.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        q1_2.a(composer, measurePolicy, ComposeNode.setMeasurePolicy)
        q1_2.a(composer, localMap, ComposeNode.setCompositionLocalMap)
        val setKeyHash: ComposeNodeBlock = ComposeNode.block
        // The key hash is written on insertion, or when the remembered value differs from the
        // current hash.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            ComposeSetHelperAlt.setIfNotEqual(keyHash, composer, keyHash, setKeyHash)
        }
        q1_2.a(composer, materialized, ComposeNode.setModifier)
        composer.startReplaceableGroup(-1788008196)
        // The text line appears only when the cart is not empty; both theme lookups throw if
        // CustomTheme was not applied.
        if (!cart.isCartEmpty()) {
            val text = stringResource(Res.string.order_placement_text_mocked_no_items, composer)
            val style = (composer.consume(LocalTypography)
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    ).body.style
            val color = (composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    ).text.color
            Text(
                text = text,
                modifier = null,
                color = color,
                fontSize = 0x0,
                fontStyle = null,
                letterSpacing = 0x0,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0x0,
                overflow = 0x0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = style,
                composer, 0, 0, 0xFFFA
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-1787997891)
        // Rows follow list order; an empty list emits no rows.
        val iterator = (methods).iterator()
        while (iterator.hasNext()) {
            val option = iterator.next()
            // Courier and typed options get the courier name and every other option gets the
            // self-delivery name. Every row uses the same price resource and a click handler built
            // from the cart and that option.
            DeliveryMethodComposablesKt.OrderOptionRow(
                name = (
                        if (option is DeliveryOption.CourierDeliveryOption || option is DeliveryOption.TypedDeliveryOption) {
                            // Each name branch has its own group key, so a row whose option type
                            // changes gets a fresh group.
                            composer.startReplaceableGroup(-571974956)
                            stringResource(Res.string.order_placement_delivery_method_name_courier, composer)
                                .also { composer.endReplaceableGroup() }
                        } else {
                            composer.startReplaceableGroup(-571972013)
                            stringResource(Res.string.order_placement_delivery_method_name_self, composer)
                                .also { composer.endReplaceableGroup() }
                        }),
                price = stringResource(Res.string.order_placement_text_mocked_two_items, composer),
                onClick = DeliveryMethodLambda(cart, 0x3, option),
                modifier = Modifier.padding(top = 16.dp),
                composer = composer,
                changed = 0xC00
            )
        }
        composer.endReplaceableGroup()
        // Closes the column opened by startReusableNode; anything emitted after this lands outside
        // the column.
        composer.endNode()
    }
}
