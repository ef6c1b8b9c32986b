package com.valnodor.mobileapp

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class ResourcesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun numericIdsResolveToTheirResources() {
        // ScheduleFormatter's day line (0x7f13046e) and the city list's shop count (0x7f110012)
        assertEquals("пн: выходной", context.getString(2131952750, "пн", "выходной"))
        assertEquals("5 магазинов", context.resources.getQuantityString(2131820562, 5, 5))
        assertEquals("2 магазина", context.resources.getQuantityString(2131820562, 2, 2))
    }

    @Test
    fun packageRClassesShareTheAppTable() {
        // DateFormatKt reads its weekday names, Monday first, through app.format's own R
        val weekdays = context.resources.getStringArray(app.format.R.array.qq_weekdays_ru)
        assertEquals(listOf("понедельник", "воскресенье"), listOf(weekdays.first(), weekdays.last()))
        assertEquals(R.string.app_name, app.ui2.R.string.app_name)
    }
}
