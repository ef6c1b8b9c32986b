/*
 * A single-argument function with three modes chosen by result: read an item from a list, set a
 * picker's selected date from epoch milliseconds, or set a boolean state.
 */
package app.detail.ui

import androidx.compose.runtime.MutableState
import app.picker.PickerState
import kotlin.Unit

/**
 * Single-argument lambda shared by several call sites: [result] 0 is the content type of the
 * news list, 1 stores a picked date, any other value stores a boolean state.
 */
internal class ListItemLambda2(
    private val result: Int,
    private val target: Any
) : Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        return when (result) {
            0 -> {
                val newsList = target as ArrayList<*>
                val idx = (index as Number).toInt()
                // A bad index throws IndexOutOfBoundsException; otherwise the element is dropped
                // and null is returned.
                newsList[idx]
                null
            }

            1 -> {
                val tsMillis = index as Long?
                val pickerState = target as PickerState
                val state = pickerState.selectedDate
                // Null clears the selection. Take a value whose year is 2200 with yearRange
                // 1900..2100: it fails require with IllegalArgumentException and leaves the state
                // unchanged.
                if (tsMillis != null) {
                    val day = pickerState.calendarModel.dateFromMillis(tsMillis)
                    val range = pickerState.yearRange
                    require(range.contains(day.year)) {
                        "The provided date's year (${day.year}) is out of the years range of $range."
                    }
                    state.value = day
                } else state.value = null
                Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val isVisible = target as MutableState<Boolean>
                val flag = index as Boolean
                isVisible.value = flag
                Unit
            }
        }
    }
}
