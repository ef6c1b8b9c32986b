package shopmap

import catalog2.City
import catalog2.CityFiasId

/**
 * Wraps the city's cityFias value in a CityFiasId, which is the key per-city shop loading works
 * from.
 */
object CityToItemMapper :
    Function1<City, CityFiasId> {
    override operator fun invoke(city: City): CityFiasId {
        return CityFiasId(city.cityFias)
    }
}
