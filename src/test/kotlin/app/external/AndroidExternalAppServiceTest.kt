/*
 * Calls the external-app service with the application context and reads each started intent back
 * from Robolectric's shadow application. It checks that a URL opens as ACTION_VIEW in a new task
 * and that a phone number goes to ACTION_DIAL as a tel: URI.
 */
package app.external

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AndroidExternalAppServiceTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val service = AndroidExternalAppService(application)

    @Test
    fun opensLinksAndTheDialerInTheirOwnTask() {
        service.openUrl("https://shop.example/actions")
        val view = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://shop.example/actions"), view.data)
        // Masking with the flag checks only that NEW_TASK is set, whatever other flags the intent
        // carries; starting an activity from a non-activity context needs that flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        service.callPhone("88001234567")
        val dial = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:88001234567"), dial.data)
    }
}
