/*
 * Converts a detailed shop into the shorter catalog Shop model.
 */
package shop.detail

import catalog2.Shop

/**
 * Route description, beauty service, events and brands are dropped, and shopTags is always an
 * empty list.
 */
fun DetailedShop.toShopEntity(): Shop = Shop(
    code = shopCode,
    name = name,
    address = address,
    nearestSubway = nearestSubway,
    phoneNumber = phoneNumber,
    shopTags = emptyList(),
    location = location,
    workSchedule = workSchedule,
    isFewProduct = isFewProduct,
)
