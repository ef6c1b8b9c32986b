/*
 * Passes each chosen ButtonOption straight to HomeActions.onEffect, for callers that expect a
 * one-argument function.
 */
package app.orders.events

import buttons.ButtonOption

class ErrorClickAdapter(private val receiver: HomeActions) : Function1<ButtonOption, Unit> {
    override fun invoke(p1: ButtonOption) {
        receiver.onEffect(p1)
    }
}
