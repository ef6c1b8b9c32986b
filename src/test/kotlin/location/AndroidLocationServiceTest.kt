/*
 * Checks that AndroidLocationService, asked for the current location with a 200 ms limit, returns
 * the last known coordinate when the current fix never arrives. The Robolectric config swaps
 * LocationServices for ShadowLocationServices, so any client obtained through
 * LocationServices.getFusedLocationProviderClient is a dynamic proxy. That proxy answers
 * getCurrentLocation with a task whose TaskCompletionSource is never completed, answers
 * getLastLocation with an already finished task holding 55.75, 37.62, and throws for any other
 * method. The expected GeoCoordinate is therefore exactly the proxy's last location.
 */
package location

import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import java.lang.reflect.Proxy
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A current fix slower than the timeout falls back to the last known location. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = android.app.Application::class,
    shadows = [AndroidLocationServiceTest.ShadowLocationServices::class],
    instrumentedPackages = ["com.google.android.gms.location"],
)
/**
 * Robolectric applies a shadow only to instrumented classes, which is why the config lists
 * com.google.android.gms.location in instrumentedPackages; without it the real LocationServices
 * would run.
 */
class AndroidLocationServiceTest {
    @Test
    fun slowFixGivesLastKnownLocation() = runTest {
        val service = AndroidLocationService(ApplicationProvider.getApplicationContext())
        assertEquals(GeoCoordinate(55.75, 37.62), service.getCurrentLocation(200.milliseconds))
    }

    @Implements(LocationServices::class)
    class ShadowLocationServices {
        companion object {
            // A client whose current fix never comes (indoors, slow GPS) but which knows the last location.
            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                    when (method.name) {
                        "getCurrentLocation" -> TaskCompletionSource<Location>().task
                        "getLastLocation" -> Tasks.forResult(Location("fused").apply { latitude = 55.75; longitude = 37.62 })
                        else -> throw UnsupportedOperationException(method.name)
                    }
                } as FusedLocationProviderClient
        }
    }
}
