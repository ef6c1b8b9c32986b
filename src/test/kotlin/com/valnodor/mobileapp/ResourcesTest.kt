/*
 * Runs with the "ru" qualifier and checks that numeric resource ids, a plural and the weekday
 * names resolve to the Russian texts.
 */
package com.valnodor.mobileapp

import android.app.Application
import app.format.weekdayName
import java.time.DayOfWeek
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class ResourcesTest {

    /**
     * A getter, so the application is read at each use.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun numericIdsResolveToTheirResources() {
        // ScheduleFormatter's day line (0x7f13046e) and the city list's shop count (0x7f110012)
        assertEquals("пн: выходной", context.getString(2131952750, "пн", "выходной"))
        // Russian plural rules put 5 in the "many" form and 2 in the "few" form, so the two calls
        // check different entries.
        assertEquals("5 магазинов", context.resources.getQuantityString(2131820562, 5, 5))
        assertEquals("2 магазина", context.resources.getQuantityString(2131820562, 2, 2))
    }

    @Test
    fun weekdayNamesComeFromTheResources() {
        // DateFormatKt reads its weekday names, Monday first, through app.format's own R
        assertEquals("понедельник", weekdayName(DayOfWeek.MONDAY, context))
        assertEquals("воскресенье", weekdayName(DayOfWeek.SUNDAY, context))
    }
}
