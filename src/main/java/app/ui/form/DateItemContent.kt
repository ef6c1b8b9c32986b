/*
 * Renders one date of the delivery date row as a toggle row. The day of month and the localized
 * month name form the title, the weekday label is the subtitle, and a plural label shows total
 * against count. The row is bold when the date equals selectedDate, and a tap hands the date and
 * both callbacks to DateClickLambda.
 */
package app.ui.form

import android.content.Context
import androidx.compose.runtime.Composer
import app.functions.Function3
import resources.StringResources
import callbacks.DateClickLambda
import com.valnodor.mobileapp.R
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate
import androidx.compose.foundation.lazy.LazyItemScope
import order_placement.CourierDeliverySlot

class DateItemContent(
    val date: LocalDate,
    val context: Context,
    val count: Int,
    val total: Int,
    val selectedDate: LocalDate,
    val items: List<CourierDeliverySlot>,
    val onDateSelected: Function1<LocalDate?, Unit?>,
    val onItemSelected: Function1<CourierDeliverySlot?, Unit?>
) : Function3<LazyItemScope, Composer, Int, Unit?> {

    override fun invoke(
        scope: LazyItemScope,
        compose: Composer,
        changes: Int
    ) {
        // Work is skipped only when changes and 81 equals 16 and the composer reports skipping;
        // otherwise the row is rebuilt.
        if ((changes and 81) != 16 || !compose.skipping) {
            val gpLabel = date.toJavaLocalDate().getDayOfMonth()
            val monthNames =
                context.resources.getStringArray(R.array.delivery_interval_months_gp_labels)
            val monthNameValue = date.toJavaLocalDate().getMonthValue()
            // getMonthValue runs from 1 to 12, so month 3 reads index 2, and the string array
            // needs twelve entries.
            val monthName = monthNames[monthNameValue - 1]
            val slotLabel = "$gpLabel $monthName"
            val weeklySchedule = date.dayOfWeek
            val dateLabel = context.resources
                .getStringArray(R.array.delivery_interval_day_of_week_labels)
                .get(weeklySchedule.getValue() - 1)
            val ratio = StringResources.pluralStringResource(
                R.plurals.delivery_interval_amount_label,
                count,
                arrayOf(Integer.valueOf(total), Integer.valueOf(count)),
                compose
            )
            val showDetailsLabel = count > 1
            val isBold = date == selectedDate
            // Only whether some slot isExpress matters here; showToggleRow receives a true or
            // false flag, not the slot itself.
            val userId = items.firstOrNull { candidate -> candidate.isExpress }
            val onTap = DateClickLambda(onDateSelected, date, onItemSelected, 1)
            FormComponents.showToggleRow(
                slotLabel,
                dateLabel,
                ratio,
                showDetailsLabel,
                isBold,
                userId != null,
                true,
                onTap,
                compose,
                1572864,
                0
            )
        } else {
            compose.skipToGroupEnd()
        }
    }
}
