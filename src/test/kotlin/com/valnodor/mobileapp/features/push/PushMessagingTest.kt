/*
 * Feeds RemoteMessages straight into the app's messaging service and reads the results from
 * Robolectric's shadow NotificationManager. The stub server, the started app and the service are
 * built as fields, in that order, and the teardown stops Koin, Firebase and the server so the next
 * test can start them again. The app's own pushes are looked up under tag push_1 with id 1, and
 * the CRM's under their uniqueKey with id 0.
 */
package com.valnodor.mobileapp.features.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.valnodor.mobileapp.AppStarter
import com.valnodor.mobileapp.features.push.data.IleDeBeauteFirebaseMessagingService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubserver.ShopServer

/**
 * A push arrives at the app's messaging service: the CRM's pushes go to its SDK, the others show
 * as the app's own notification, which carries the marketing data back to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushMessagingTest {

    /**
     * Field initialisers run in order, so the base URL property is set before AppStarter.start
     * runs.
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }
    private val app = AppStarter.start()
    // Android hands a service the app it runs in; Robolectric's own application is not App here.
    private val service = Robolectric.buildService(IleDeBeauteFirebaseMessagingService::class.java).create().get()
        .also { ReflectionHelpers.setField(it, "mApplication", app) }
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun stop() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    /**
     * The gcm.n. keys hold the notification part (title, body, optional image link); the data
     * entries go in as plain top-level keys.
     */
    private fun push(title: String, body: String, image: String?, data: Map<String, String>) = RemoteMessage(
        Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", body)
            image?.let { putString("gcm.n.link", it) }
            data.forEach { (key, value) -> putString(key, value) }
        }
    )

    /**
     * Each round advances the main looper by 50 ms so posted work can run, then looks for the tag
     * with id 1; after ten seconds the check throws.
     */
    private fun awaitNotification(tag: String): Notification {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            notifications.getNotification(tag, 1)?.let { return it }
            check(System.currentTimeMillis() < end) { "no notification $tag" }
            Thread.sleep(20)
        }
    }

    @Test
    fun pushWithABrokenImageStillShowsItsText() {
        service.onMessageReceived(
            push("Sale", "Up to 50% off", "${server.baseUrl}push/missing.png", mapOf("RR_NotificationId" to "n-7"))
        )

        val notification = awaitNotification("push_1")
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Up to 50% off", notification.extras.getString(Notification.EXTRA_TEXT))
        val opens = shadowOf(notification.contentIntent).savedIntent
        // Only the class name after its last dot is compared, so the package does not matter.
        assertEquals("MainActivity", opens.component?.shortClassName?.substringAfterLast('.'))
        // The push's data entry rides on the content intent, so MainActivity receives it when
        // opened.
        assertEquals("n-7", opens.getStringExtra("RR_NotificationId"))
    }

    @Test
    fun crmPushIsShownByTheCrmSdk() {
        // Title and body are empty; the title expected below comes from the data map's title
        // entry.
        service.onMessageReceived(push("", "", null, mapOf("uniqueKey" to "crm-1", "title" to "Hello", "message" to "From the CRM")))

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hello", notifications.getNotification("crm-1", 0).extras.getString(Notification.EXTRA_TITLE))
        // Nothing is posted under the app's own tag.
        assertNull(notifications.getNotification("push_1", 1))
    }
}
