/*
 * Holds the event filter's brand, shop and city options together with the result count. It also
 * builds a fixed sample with ten entries in each list, and every amount in the sample is drawn
 * from the generator made by createRandomPriceGenerator(1).
 */
package app.eventfilter

import catalog2.BrandCode
import catalog2.City
import catalog2.CityFiasId
import catalog2.ShopCode
import app.random.createRandomPriceGenerator

data class EventFilterInfo(
    val brands: List<EventFilterBrand>,
    val shops: List<EventFilterShop>,
    val cities: List<City>,
    val resultAmount: Int,
) {
    object SampleFactory {
        fun createSample(): EventFilterInfo {
            val generator = createRandomPriceGenerator(1)

            // Keys 1..10 name every sample entry through letterFor, so key 3 gives "CBrand 3" and
            // key 9 gives "SBrand 9".
            val keys = 1..10
            // A brand or shop gets an event amount of 0 when the first draw equals 1, otherwise
            // its amount comes from the nextInt(10, 1000) draw. Each city is City.moscow with only
            // its name and cityFias replaced by values built from the key.
            return EventFilterInfo(
                brands = keys.map { i ->
                    EventFilterBrand(
                        code = BrandCode(i.toString()),
                        name = letterFor(i) + "Brand $i",
                        eventAmount = if (generator.nextInt(0, 3) == 1) 0 else generator.nextInt(10, 1000)
                    )
                },
                shops = keys.map { i ->
                    EventFilterShop(
                        code = ShopCode(i.toString()),
                        name = letterFor(i) + "Shop $i",
                        eventAmount = if (generator.nextInt(0, 3) == 1) 0 else generator.nextInt(10, 1000)
                    )
                },
                cities = keys.map { i ->
                    City.moscow.copy(
                        name = letterFor(i) + "City $i",
                        cityFias = "$i",
                    )
                },
                resultAmount = generator.nextInt(10, 1600)
            )
        }

        // Prefix letter for sample names: A..G for 1..7, Z for 8, S for the rest
        private fun letterFor(index: Int): String = when (index) {
            1 -> "A"
            2 -> "B"
            3 -> "C"
            4 -> "D"
            5 -> "E"
            6 -> "F"
            7 -> "G"
            8 -> "Z"
            else -> "S"
        }
    }
}
