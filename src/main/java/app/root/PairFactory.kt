/*
 * Combines a city and a flag into a Pair and ignores the continuation argument; PAIR_FACTORY holds
 * one shared instance.
 */
package app.root

import catalog2.City
import kotlin.coroutines.Continuation

class PairFactory : Function3<City, Boolean, Continuation<*>?, Pair<City, Boolean>> {
    override fun invoke(t: City, b: Boolean, c: Continuation<*>?): Pair<City, Boolean> {
        return t to b
    }

    companion object {
        val PAIR_FACTORY: Function3<City, Boolean, Continuation<*>?, Pair<City, Boolean>> = PairFactory()
    }
}
