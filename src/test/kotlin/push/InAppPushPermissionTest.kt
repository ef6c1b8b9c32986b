package push

import android.Manifest
import android.provider.Settings
import android.view.ViewGroup
import android.widget.Button
import drive.Drive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.InAppMessage

/**
 * An in-app message's push-permission button, from MainActivity: it asks for the notification
 * permission; once refused, another such message opens the app's notification settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppPushPermissionTest {
    private val drive = Drive()

    @After
    fun stop() = drive.stop()

    /** Shows the CRM's message [id] (it comes on the next resume) and taps its button. */
    private fun tapMessage(id: String) {
        drive.server.state.inApps += InAppMessage(id, "Включить уведомления", pushPermission = true)
        drive.controller.pause().resume()
        val content = drive.activity.findViewById<ViewGroup>(android.R.id.content)!!
        drive.await(what = "the in-app message") {
            (0 until content.childCount).map(content::getChildAt).filterIsInstance<Button>().singleOrNull()
        }.performClick()
    }

    @Test
    fun thePushButtonAsksForThePermissionThenOpensTheSettings() {
        drive.toMain()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = shadowOf(drive.activity)
        val before = activity.lastRequestedPermission
        tapMessage("push-1")
        val request = activity.lastRequestedPermission
        assertEquals(true, request !== before)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        tapMessage("push-2")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, activity.nextStartedActivity.action)
    }
}
