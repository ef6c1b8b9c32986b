/*
 * Converts an address search result into the order's DeliveryAddress, copying each field across.
 */
package address

import order_placement.DeliveryAddress

/**
 * A null cityName becomes an empty string, and every other value passes through as is. flat maps
 * to apartment, porch to entrance, intercom to intercomCode, and geoLat and geoLon to the geo
 * fields.
 */
fun SearchAddressesResponse.toSearchAddress() = DeliveryAddress(
    city = cityName.orEmpty(),
    address = addressString,
    apartment = flat,
    entrance = porch,
    floor = floor,
    intercomCode = intercom,
    countryCode = countryCode,
    postIndex = postIndex,
    region = region,
    regionGuid = regionGuid,
    area = area,
    areaGuid = areaGuid,
    cityGuid = cityGuid,
    street = street,
    streetGuid = streetGuid,
    house = house,
    houseGuid = houseGuid,
    block = block,
    geoLatitude = geoLat,
    geoLongitude = geoLon
)
