package app.cart2

import app.cart3.GetCartProductAmountRequest
import app.cart3.toDomain
import app.device.getDeviceIdIfUnauthorized
import catalog2.ShortCart
import me.brabebex.replica.single.Fetcher

class ShortCartReplicaFetcher(
    private val repository: CartRepositoryImpl,
) : Fetcher<ShortCart> {
    override suspend fun fetch(): ShortCart {
        // The device id may be null; its value, or null, goes into the request.
        val deviceId = getDeviceIdIfUnauthorized(repository.deviceIdRepository, repository.authRepository)
        val current = repository.basketApi.countBasketItems(GetCartProductAmountRequest(deviceId?.value))
        return current.data.toDomain()
    }
}
