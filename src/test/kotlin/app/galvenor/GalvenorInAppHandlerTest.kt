/*
 * Counts the SDK's pending operations, closes an in-app message through the handler, then checks
 * that exactly one new operation named ClosingInApp was queued. Dropping the earlier entries keeps
 * the check independent of whatever else is already in the shared list.
 */
package app.galvenor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.events2.DefaultEventHandler
import cloud.galvenor.mobile_sdk.Galvenor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalvenorInAppHandlerTest {

    @Test
    fun closingAnInAppQueuesTheClosingOperationWithTheCrm() {
        val before = Galvenor.pendingOperations.size
        val handler = GalvenorInAppHandler(DefaultEventHandler(ApplicationProvider.getApplicationContext()))

        handler.onInAppClosed("in-app-1")

        val queued = Galvenor.pendingOperations.drop(before)
        assertEquals(listOf("ClosingInApp"), queued.map { it.systemName })
    }
}
