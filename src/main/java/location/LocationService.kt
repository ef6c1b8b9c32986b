package location

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

interface LocationService {
    /**
     * By default, waits at most ten seconds for a fix before falling back to the last known one.
     */
    suspend fun getCurrentLocation(timeout: Duration = 10.seconds): GeoCoordinate
}
