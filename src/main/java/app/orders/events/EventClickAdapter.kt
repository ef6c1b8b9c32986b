/*
 * Forwards a WebNewsInfo click to HomeActions.onEventClick, so event lists can take a plain
 * one-argument function.
 */
package app.orders.events

import app.news2.WebNewsInfo

class EventClickAdapter(private val receiver: HomeActions) : Function1<WebNewsInfo, Unit> {
    override fun invoke(p1: WebNewsInfo) {
        receiver.onEventClick(p1)
    }
}
