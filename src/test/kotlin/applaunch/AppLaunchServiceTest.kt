/*
 * Checks that the first-launch mark outlives the object that records it. One AppLaunchService
 * built on the Robolectric application stays the first launch even after onAppLaunched runs twice.
 * A second instance on the same application does not count as first once it is launched.
 */
package applaunch

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppLaunchServiceTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun onlyTheFirstLaunchOnTheDeviceCountsAsFirst() {
        val firstProcess = AppLaunchService(application)
        firstProcess.onAppLaunched()
        firstProcess.onAppLaunched()
        assertTrue(firstProcess.isFirstLaunch())

        val nextProcess = AppLaunchService(application)
        nextProcess.onAppLaunched()
        assertFalse(nextProcess.isFirstLaunch())
    }
}
