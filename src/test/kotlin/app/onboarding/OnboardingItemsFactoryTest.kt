/*
 * Checks that OnboardingItemsFactory's fetch returns three pages when neither flag of
 * OnboardingNeededPermissions is set, and a fourth, permission-requesting page with the
 * notification image when only the first flag is set.
 */
package app.onboarding

import app.R
import app.onboarding2.OnboardingNeededPermissions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OnboardingItemsFactoryTest {

    @Test
    fun `a permission page is added only when a permission is needed`() = runBlocking {
        val factory = OnboardingItemsFactory.instance

        val withoutPermissions = factory.fetch(OnboardingNeededPermissions(false, false))
        val withNotification = factory.fetch(OnboardingNeededPermissions(true, false))

        assertEquals(3, withoutPermissions.size)
        assertEquals(4, withNotification.size)
        // The extra page is appended last, after the three fixed ones.
        assertTrue(withNotification.last().requestsPermissions)
        assertEquals(R.drawable.onboarding_img_notification, withNotification.last().image)
    }
}
