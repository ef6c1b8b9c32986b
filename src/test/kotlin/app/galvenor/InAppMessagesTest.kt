package app.galvenor

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import cloud.galvenor.mobile_sdk.Galvenor
import com.valnodor.mobileapp.AppStarter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In-app messages from the CRM, through the callback App.onCreate registers with the CRM SDK
 * (stand-in): a message's link opens, its payload goes to the clipboard, a close is reported to
 * the CRM, and a message with neither link nor payload does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppMessagesTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aMessagesLinkOpensItsPayloadIsCopiedAndItsCloseIsReported() {
        AppStarter.start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val callback = Galvenor.inAppCallbacks.last()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The harmless mistake: neither a link nor a payload, so nothing opens and nothing is copied.
        callback.onInAppEvent("in-app-0", "", "")
        assertNull(app.nextStartedActivity)
        assertNull(clipboard.primaryClip)

        callback.onInAppEvent("in-app-1", "https://store.example/actions/promotions", "")
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/actions/promotions", opened.dataString)

        callback.onInAppEvent("in-app-2", "", "PROMO10")
        assertEquals("PROMO10", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertNull(app.nextStartedActivity)

        val before = Galvenor.pendingOperations.size
        callback.onInAppClosed("in-app-2")
        assertEquals(listOf("ClosingInApp"), Galvenor.pendingOperations.drop(before).map { it.systemName })
    }
}
