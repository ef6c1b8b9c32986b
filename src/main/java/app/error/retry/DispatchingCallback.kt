/*
 * Defers one of four actions until it is invoked, using the captured target and argument selected
 * by variant; every branch returns Unit. VolumeListItem uses variant 0 to pass a tapped
 * ProductVolume to the selector, and every variant other than 0 to 2 wraps a link in a
 * LinkClickEvent.
 */
package app.error.retry

import analytics.LinkClickEvent
import analytics.LinkTarget
import analytics.ProductClickEvent
import app.product3.ProductVolume
import app.product3.TelviDex
import eventbus.EventSink
import inappcallback.InAppEventCallback
import inappcore.InAppFacade
import kotlin.jvm.internal.Lambda
import productdetail.ProductVolumesSelectorRef

class DispatchingCallback(@JvmField val target: Any?, @JvmField val variant: Int, @JvmField val argument: Any?) :
    Lambda<Any?>(0), Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                (target as ProductVolumesSelectorRef).invoke(argument as ProductVolume)
                return Unit
            }
            1 -> {
                val manager = (target as InAppFacade).manager
                val callback = argument as InAppEventCallback
                // The assignment replaces any callback the manager held before.
                manager.inAppCallback = callback
                return Unit
            }
            2 -> {
                val productId = (argument as TelviDex).productId
                val event = ProductClickEvent(productId)
                (target as EventSink).emit(event)
                return Unit
            }
            else -> {
                val link = (argument as LinkTarget).link
                val event = LinkClickEvent(link)
                (target as Function1<Any?, Any?>).invoke(event)
                return Unit
            }
        }
    }
}
