/*
 * Runs one of eight callbacks selected by kind, casting payload to whatever type that branch
 * needs, so a kind paired with the wrong payload fails at the cast. Kinds 0, 1, 3, 4 and 5 act for
 * their side effect and yield Unit, kind 2 yields a Boolean, kind 6 builds a filler chain, and any
 * other kind resolves AuthRefresher from a ComponentHost.
 */
package callbacks

import catalog2.AuthRefresher
import catalog.filters.brands.FilterActionReference
import catalog.ui.CatalogComponent2
import cloud.galvenor.mobile_sdk.inapp.data.managers.data_filler.CloseButtonModalElementDtoDataFiller
import cloud.galvenor.mobile_sdk.inapp.data.managers.data_filler.ModalElementDtoDataFiller
import cloud.galvenor.mobile_sdk.inapp.data.managers.data_filler.ModalWindowDtoDataFiller
import cloud.galvenor.mobile_sdk.utils.h_2
import com.google.gson.Gson
import app.random.ComponentHost
import app.ui.DialogControl
import geometry.SizeProvider
import kotlin.jvm.functions.Function0
import app.order.ui.OrderDetailActions
import pages.PageKey
import prefs.StringEntry

class PayloadDispatcher(
    val kind: Int,
    val payload: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val map = payload as Map<*, *>
                // A serialization failure stores an empty string rather than throwing;
                // PushTokensReader reads this key back.
                val json = runCatching { Gson().toJson(map) }.getOrDefault("")
                h_2.a.d(StringEntry("key_push_tokens", json))
                Unit
            }
            1 -> {
                (payload as FilterActionReference).invoke()
                Unit
            }
            // false when the packed pair is the unspecified (NaN, NaN) marker
            2 -> ((payload as SizeProvider).packedSize() and 0x7fffffff7fffffffL) != 9205357640488583168L
            3 -> {
                (payload as CatalogComponent2).onEvent(PageKey.Delivery)
                Unit
            }
            4 -> {
                (payload as DialogControl).dismiss()
                Unit
            }
            5 -> {
                (payload as OrderDetailActions).perform()
                Unit
            }
            6 -> {
                val closeButtonFiller = CloseButtonModalElementDtoDataFiller()
                val elementFiller = ModalElementDtoDataFiller(closeButtonFiller)
                // Payload is unused here; the close-button filler feeds the element filler, which
                // feeds the returned window filler.
                ModalWindowDtoDataFiller(elementFiller)
            }
            else -> (payload as ComponentHost).resolve(AuthRefresher::class)
        }
    }
}
