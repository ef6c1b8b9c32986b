package location

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

interface LocationService {
    /**
     * By default, waits at most ten seconds before failing.
     */
    suspend fun getCurrentLocation(timeout: Duration = 10.seconds): GeoCoordinate
}
