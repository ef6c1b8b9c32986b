/*
 * Runs one of seven UI callbacks chosen by kind, casting payload to the type that branch needs.
 * Kinds 0, 2, 3 and 4 act for a side effect and return Unit, kinds 1 and 5 construct and return a
 * new object, and any other kind invokes the Function0 held in a k0_2 and returns its result.
 */
package callbacks

import android.app.Application
import androidx.compose.runtime.k0_2
import catalog.ui.CatalogComponent2
import catalog.ui.ClickHandlerReference
import cloud.galvenor.mobile_sdk.utils.h_2
import core.SnackbarViewModel
import kotlin.jvm.functions.Function0
import modifiers.ModifierList
import pages.PageKey
import prefs.MainComponentImpl
import prefs.StringEntry
import app.productlist.ReceiverTapFunction
import app.internal.ScrollAnchorState

class UiActionDispatcher(
    val kind: Int,
    val payload: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Stores payload, which must be a non-null String, under LOGS_REQUEST_IDS;
                // LogsRequestIdsReader reads it back.
                h_2.a.d(StringEntry("LOGS_REQUEST_IDS", payload as String))
                Unit
            }
            1 -> ScrollAnchorState(payload as ModifierList)
            2 -> {
                (payload as ReceiverTapFunction).invoke()
                Unit
            }
            3 -> {
                (payload as CatalogComponent2).onEvent(PageKey.UserAgreement)
                Unit
            }
            4 -> {
                (payload as ClickHandlerReference).invoke()
                Unit
            }
            5 -> {
                val module = payload as SnackbarViewModel
                MainComponentImpl(
                    module.environment.context as Application,
                    module.componentSource(),
                    module.componentSettings(),
                )
            }
            else -> ((payload as k0_2<*>).value as Function0<*>).invoke()
        }
    }
}
