/*
 * Runs one of several stored actions chosen by kind, casting target and payload to the types that
 * kind expects. A mismatched pair only fails, with a ClassCastException, when it is invoked.
 */
package app.ui

import android.app.Activity
import androidx.compose.runtime.k0_2
import cloud.galvenor.mobile_sdk.managers.LifecycleManager
import consumers.TextAction
import controllers.EntryController
import entries.Entry
import handlers.KeyedValueHandler
import keyed.KeyedValue
import keys.ItemKey
import options.Option
import texts.TextItem

class DispatchingAction(
    private val target: Any,
    private val kind: Int,
    private val payload: Any,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Kind 0 dismisses the dialog only when the state holds true; false does nothing.
            0 -> if ((payload as k0_2<*>).value as Boolean) {
                (target as DialogControl<*, *>).dismiss()
            }
            1 -> {
                val p = payload as KeyedValue
                (target as KeyedValueHandler).invoke(ItemKey(p.key), p.value)
            }
            2 -> {
                val p = payload as TextItem
                (target as TextAction).perform(p.text)
            }
            3 -> {
                val p = payload as Entry
                (target as EntryController).select(p.value)
            }
            4 -> {
                (target as Function1<Option, Unit>).invoke(payload as Option)
            }
            else -> {
                // Any kind outside 0 to 4 lands here, for example 7 or -1: the payload activity's
                // class name and intent are copied into the LifecycleManager.
                val activity = payload as Activity
                (target as LifecycleManager).let {
                    it.a = activity.javaClass.name
                    it.b = activity.intent
                }
            }
        }
    }
}
