/*
 * Forwards a CityChoosingRequested input from the city component to the receiver's output as
 * HomeActions.Intent.CityChoosingRequested.
 */
package app.orders.events

import fenleRen.CityChoosingComponent

internal class ActionDispatcher(
    private val receiver: RealHomeMainComponent
) : (CityChoosingComponent.Input) -> Unit {

    override fun invoke(input: CityChoosingComponent.Input) {
        when (input) {
            CityChoosingComponent.Input.CityChoosingRequested -> {
                receiver.output.invoke(
                    HomeActions.Intent.CityChoosingRequested
                )
            }
        }
    }
}
