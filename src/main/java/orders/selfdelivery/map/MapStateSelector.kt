/*
 * Reduces a City to its value string, as a plain (City) -> String function.
 */
package orders.selfdelivery.map

import catalog2.City

object MapStateSelector : (City) -> String {
    override operator fun invoke(state: City): String {
        return state.value
    }
}
