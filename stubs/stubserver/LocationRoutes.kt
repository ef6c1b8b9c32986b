/*
 * Part of the stand-in shop server (see ShopServer.kt): the customer's city
 * (app/address/city/CustomerLocationApi.kt).
 */
package stubserver

import address.dto.CityResponse
import address.dto.DetectUserCityRequest
import address.dto.GetCitiesRequest
import address.dto.GetUserCityRequest
import address.dto.GetUserCityResponse
import address.dto.SetUserCityRequest
import app.network.DataWrapper
import kotlinx.serialization.builtins.ListSerializer

/**
 * Answers city requests from ShopState: the owner's saved city or else the data's first one,
 * saving a city by its fias (404 if unknown), the city nearest to given coordinates, and a
 * case-insensitive name search in which an empty query matches every city.
 */
object LocationRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // The city chosen before, else the first of the list.
        server.route("POST", "api/v1/customers/status") { call ->
            val owner = call.owner(call.body(GetUserCityRequest.serializer()).deviceId)
            val city = call.state.city(call.state.cities[owner]) ?: call.state.data.cities.first()
            Reply.ok(DataWrapper.serializer(GetUserCityResponse.serializer()), DataWrapper(GetUserCityResponse(response(call.state, city))))
        }
        server.route("POST", "api/v1/customers/location:update") { call ->
            val request = call.body(SetUserCityRequest.serializer())
            val city = call.state.city(request.cityFias) ?: throw ShopError(404, "Город не найден")
            call.state.cities[call.owner(request.deviceId)] = city.fias
            Reply.empty()
        }
        server.route("POST", "api/v1/customers/location") { call ->
            val request = call.body(DetectUserCityRequest.serializer())
            val city = if (request.lat != null && request.lon != null) call.state.nearestCity(request.lat, request.lon) else call.state.data.cities.first()
            Reply.ok(DataWrapper.serializer(CityResponse.serializer()), DataWrapper(response(call.state, city)))
        }
        server.route("POST", "api/v1/customers/location:search") { call ->
            val query = call.body(GetCitiesRequest.serializer()).query.orEmpty().trim().lowercase()
            val cities = call.state.data.cities.filter { query in it.name.lowercase() }.map { response(call.state, it) }
            Reply.ok(DataWrapper.serializer(ListSerializer(CityResponse.serializer())), DataWrapper(cities))
        }
    }

    private fun response(state: ShopState, city: CityData) =
        CityResponse(city.fias, city.regionFias, city.name, city.regionName, state.shopCount(city))
}
