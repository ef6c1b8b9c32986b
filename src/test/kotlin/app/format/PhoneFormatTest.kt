/*
 * Checks that an 11-digit number starting with 7 is grouped after +7 with dashes or with spaces,
 * and that a shorter string such as 12345 comes back unchanged.
 */
package app.format

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneFormatTest {

    @Test
    fun formatsElevenDigitPhonesAndKeepsOthers() {
        assertEquals("+7 (999) 123-45-67", "79991234567".formatPhoneDashed())
        assertEquals("+7 999 123 45 67", "79991234567".formatPhoneSpaced())
        assertEquals("12345", "12345".formatPhoneDashed())
    }
}
