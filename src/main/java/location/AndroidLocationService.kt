/*
 * Obtains the device's position from the fused location provider: getCurrentLocation builds a
 * client and calls getLocation, which asks for a high-accuracy fix within the timeout and, on any
 * exception, falls back to getLastLocation; whatever still fails reaches the caller wrapped.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.valnodor.mobileapp.core.error_handling.LocationNotAvailableException
import kotlin.time.Duration
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

class AndroidLocationService(
    private val context: Context
) : LocationService {

    override suspend fun getCurrentLocation(timeout: Duration): GeoCoordinate {
        // Any failure, including the fallback's after the timeout expires, is rethrown as
        // LocationNotAvailableException.
        return run {
            try {
                val fusedClient = LocationServices.getFusedLocationProviderClient(context)
                getLocation(fusedClient, timeout)
            } catch (e: Exception) {
                throw LocationNotAvailableException(e)
            }
        }
    }
}

suspend fun getLocation(
    fusedClient: FusedLocationProviderClient,
    timeout: Duration
): GeoCoordinate {
    return try {
        // Only the current fix is bounded by the timeout; the last known location is still asked
        // for after it expires.
        withTimeout(timeout) {
            val cts = CancellationTokenSource()

            // A cached fix up to 10,000 ms old is accepted, so a recent one can be returned
            // without a new reading.
            val request = CurrentLocationRequest.Builder()
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .setMaxUpdateAgeMillis(10_000)
                .build()

            // Passing cts lets cancellation of this coroutine, such as withTimeout expiring,
            // cancel the pending request through its token.
            val location = fusedClient.getCurrentLocation(request, cts.token)
                .await(cts)

            GeoCoordinate(
                lat = location.latitude,
                lng = location.longitude,
            )
        }
    } catch (e: Exception) {
        // Fall back to the last known location
        getLastLocation(fusedClient)
    }
}

/**
 * Unlike the current fix, this wait has no time limit.
 */
@SuppressLint("MissingPermission")
suspend fun getLastLocation(fusedClient: FusedLocationProviderClient): GeoCoordinate {
    val location =
        fusedClient.lastLocation
            .await()

    return GeoCoordinate(
        lat = location.latitude,
        lng = location.longitude
    )
}
