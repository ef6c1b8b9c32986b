/*
 * Saves one City in the plain settings store named "city" as four string keys and reads it back.
 * Name and FIAS are required; region fields are optional.
 */
package app.address.city

import app.settings2.SettingsProvider
import catalog2.City

class CityStorage(
    settingsFactory: SettingsProvider
) {
    val settings = settingsFactory.openPlainSettings("city")

    suspend fun getCity(): City? {
        // If the name or FIAS is missing, the result is null, so a half-saved city is never
        // returned.
        val name = settings.getString("cityName") ?: return null
        val fias = settings.getString("cityFias") ?: return null
        val region = settings.getString("regionName")
        val regionFias = settings.getString("regionFias")
        // fullName is not stored, so it always comes back null.
        return City(
            name = name,
            region = region,
            fullName = null,
            cityFias = fias,
            regionFias = regionFias
        )
    }

    suspend fun setCity(city: City) {
        settings.putString("cityName", city.name)
        settings.putString("cityFias", city.cityFias)
        // Null region fields are removed, so values from an earlier city are not restored with it.
        city.region?.let { settings.putString("regionName", it) } ?: settings.remove("regionName")
        city.regionFias?.let { settings.putString("regionFias", it) } ?: settings.remove("regionFias")
    }
}
