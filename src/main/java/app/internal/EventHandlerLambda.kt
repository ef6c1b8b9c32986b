/*
 * Single-argument function object in which kind selects how the argument and the held source are
 * combined. Kinds 0, 1, 4, 5 and 6 perform a side effect and return Unit. Kinds 2, 3, 7 and 8
 * return a computed value, and any kind above 8 returns the source itself.
 */
package app.internal

import animation.OffsetHolder
import catalog2.Product
import catalog.ProductIds
import dev.icerock.moko.resources.desc.ResourceStringDesc
import forms.FormModel
import graphics.LayerScope
import kotlin.Unit
import listeners.ItemListener
import mappers.ValueMapper
import models.ItemModel
import receivers.ReceiverHandler
import resources.Strings
import selection.HandleAnchor
import selection.HandleInfo
import selection.HandlePositionProvider
import selection.HandleSemantics
import semantics.SemanticsReceiver
import validation.InputRules
import validation.RuleBuilders
import validation.RuleKinds
import validators.FieldValidator

class EventHandlerLambda(private val kind: Int, private val source: Any) : (Any?) -> Any? {
    /**
     * Wraps a function taking a Long as kind 8, so a numeric argument is converted to Long before
     * the call.
     */
    constructor(function: (Long) -> Any?) : this(8, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? =when(kind){
        0-> {
            (arg as SemanticsReceiver).set(HandleSemantics.InfoKey, HandleInfo(HandleType.Cursor, (source as HandlePositionProvider).position(), HandleAnchor.Middle, true))
            Unit
        }
        1-> {
            val rules = arg as InputRules
            val desc: ResourceStringDesc = Strings.desc(2131952669)
            RuleBuilders.addRule(rules, RuleKinds.defaultRule, desc)
            rules.addValidator(FieldValidator(1, source as FormModel))
            Unit
        }
        // Builds a key from the first product's formatted id and the argument; argument 3 gives
        // "product_", the formatted id, then "_3". An empty list throws.
        2-> "product_" + ProductIds.format(((source as List<*>)[0] as Product).id) + "_" + (arg as Number).toInt()
        3-> (source as ValueMapper).map(arg!!)
        4-> {
            (source as ItemListener).onItem(arg as ItemModel)
            Unit
        }
        5-> {
            arg as ReceiverScope
            (source as ReceiverHandler).onInvoke()
            Unit
        }
        6-> {
            val layer = arg as LayerScope
            // Moves the layer up by its own height from the value read from the held offset:
            // offset 300 and a layer 120 high give translationY 180.
            layer.setTranslationY(
                ((source as OffsetHolder).offset as androidx.compose.runtime.Z0_2).h()
                        - Float.fromBits((layer.size() and 0xffffffffL).toInt())
            )
            Unit
        }
        7-> {
            arg as androidx.compose.runtime.H_2
            androidx.compose.foundation.lazy.layout.V_2(source as androidx.compose.foundation.lazy.layout.U_2)
        }
        8-> {
            val l = (arg as Number).toLong()
            val f=source as (Long) -> Any?
            f.invoke(l)
        }
        else-> source
    }
}
