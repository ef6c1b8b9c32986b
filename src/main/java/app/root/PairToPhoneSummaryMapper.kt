/*
 * Turns a city-and-flag pair into a CityFiasId built from the city's cityFias, dropping the flag.
 */
package app.root

import catalog2.City
import catalog2.CityFiasId

class PairToPhoneSummaryMapper: (Pair<City, Boolean>) -> CityFiasId {
    override fun invoke(value: Pair<City, Boolean>): CityFiasId {
        return CityFiasId(value.first.cityFias)
    }
}
