/*
 * A zero-argument action whose body is chosen by kind, covering unrelated cases: screen and
 * navigation callbacks, an anchored drag fraction, adding or removing an indication effect on a
 * node, a list size, a visibility check, dialog dismissal and wrapping a function's result. target
 * is cast to the type each kind needs. Kinds 2, 7, 9 and the fallback return a value; every other
 * kind returns Unit.
 */
package app.categoryinfo

import actions.ClickAction
import android.view.View
import androidx.compose.runtime.Z0_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.k0_2
import contacts.EmailAddress
import dialogs.DialogController
import dragging.AnchoredState
import effects.IndicationDefaults
import effects.IndicationEffect
import effects.IndicationFlags
import effects.LegacyIndicationEffect
import effects.ModernIndicationEffect
import indication.IndicationColorProducer
import indication.IndicationConfig
import indication.IndicationLocals
import indication.IndicationNode
import info.InfoSection
import infonav.InfoNavigator
import kotlin.jvm.internal.Lambda
import lazyvalues.ValueHolder
import screens.PageComponent
import uinode.LocalReader
import updates.UpdateDriver
import androidx.compose.runtime.h

// Runs one of several unrelated actions on the target, selected by kind.
class MultiActionLambda(val kind: Int, val target: Any?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // CatalogFiltersUiKt passes kind 0 to StateContent, making this the retry action of
            // the category content.
            0 -> { (target as CategoryScreen).onRetry(); return Unit }
            1 -> {
                val b = EmailAddress("corporate@store.example")
                (target as EmailHandler).invoke(b)
                return Unit
            }
            // Returns the progress from the current anchor toward the target anchor, kept within 0
            // to 1. Example: current at 100, target at 300 and offset 250 give (250 - 100) / 200 =
            // 0.75. An offset of 90 gives -0.05, which is below 1e-06 and becomes 0. An offset of
            // 310 gives 1.05 and leaves 1. Anchors closer than 1e-06, or a NaN distance, also give
            // 1.
            2 -> {
                val state = target as AnchoredState
                val min = state.anchors().positionOf((state.currentValue as c1_2<*>).value)
                val max = state.anchors().positionOf(state.targetValue.value) - min
                val abs = Math.abs(max)
                val naN = abs.isNaN()
                var fraction = 1.0f
                if (!naN && abs > 1e-06f) {
                    val offsetState = state.offsetState
                    // The offset is only read when the anchors are far enough apart, and a NaN
                    // offset throws here instead of producing a fraction.
                    if ((offsetState as Z0_2).h().isNaN()) {
                        throw IllegalStateException("The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?")
                    }
                    val float = (offsetState.h() - min) / max
                    if (float < 1e-06f) {
                        fraction = 0.0f
                    } else if (!(float > 0.999999f)) {
                        fraction = float
                    }
                }
                return fraction
            }
            3 -> { val section = InfoSection.ExchangeAndRefund; (target as InfoNavigator).open(section); return Unit }
            // Keeps node.effect in step with the config local. Without an IndicationConfig, any
            // current effect is removed from the node. With one and no effect yet, a modern or
            // legacy effect is built from the node's interaction source, bounded flag and radius,
            // then added and stored, so a later call does not add a second effect.
            4 -> {
                val configLocal = IndicationLocals.localConfig
                val node = target as IndicationNode
                if ((LocalReader.read(node, configLocal) as IndicationConfig?) == null) {
                    val current = node.effect
                    if (current != null) node.removeEffect(current)
                } else if (node.effect == null) {
                    val colorProducer = IndicationColorProducer(node)
                    val nodeAction = IndexedAction(3, node)
                    val spec = IndicationDefaults.spec
                    val useModern = IndicationFlags.useModern
                    val interactionSource = node.interactionSource
                    val bounded = node.bounded
                    val radius = node.radius
                    val effect: IndicationEffect
                    // IndicationFlags.useModern alone picks the effect class; both get the same
                    // arguments.
                    if (useModern) {
                        effect = ModernIndicationEffect(interactionSource, bounded, radius, colorProducer, nodeAction)
                    } else {
                        effect = LegacyIndicationEffect(interactionSource, bounded, radius, colorProducer, nodeAction)
                    }
                    node.addEffect(effect)
                    node.effect = effect
                }
                return Unit
            }
            5 -> { (target as PageComponent).onActionClick(); return Unit }
            6 -> { (target as ClickAction).invoke(); return Unit }
            // Returns the current size of the list held in the state, e.g. 0 for an empty list.
            7 -> return ((target as k0_2<*>).value as List<*>).size
            8 -> { (target as UpdateDriver).trigger(); return Unit }
            9 -> return (target as View).isShown
            // The listener's onDismissed runs before the dialog itself is dismissed.
            10 -> {
                val controller = target as DialogController
                controller.listener.onDismissed()
                controller.dialog.dismiss()
                return Unit
            }
            else -> return ValueHolder((target as Function0<*>).invoke())
        }
    }
}
