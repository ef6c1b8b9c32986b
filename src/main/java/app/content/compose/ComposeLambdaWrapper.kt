/*
 * Re-runs one of three composables with arguments captured when the lambda was built. The captured
 * kind selects the composable: EventsScreen for 0, BrandsSection for 1 and ProductList for any
 * other value. The captured first and second values are cast to that composable's parameter types.
 * The captured changed flags are reused on every call, so the integer passed to invoke has no
 * effect.
 */
package app.content.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.e_2
import app.home.sections.BrandsSection
import app.orders.events.HomeActions
import app.orders.events.ProductList
import auth.sms.MultiLambda
import calendar.CalendarScrollController
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsScreen
import compose.updateChangedFlags
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda shared by several composables; [kind] selects the one that is invoked again.
 */
class ComposeLambdaWrapper(
    val changed: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, value: Int) {
        // The kind must agree with the runtime types of first and second, because a mismatch fails
        // with ClassCastException at the casts below.
        when (kind) {
            0 -> {
                // Each branch sets bit 0 of the captured flags before passing them through
                // updateChangedFlags, so for example 4 becomes 5.
                val changedFlags = updateChangedFlags(changed or 1)
                EventsScreen(first as EventsComponent, second as androidx.compose.ui.Modifier.Companion, composer, changedFlags)
            }
            1 -> {
                val multiLambda = second as MultiLambda
                val changedFlags = updateChangedFlags(changed or 1)
                BrandsSection(first as List<*>, multiLambda, composer, changedFlags)
            }
            else -> {
                val changedFlags = updateChangedFlags(changed or 1)
                ProductList(first as HomeActions, second as CalendarScrollController, composer, changedFlags)
            }
        }
    }
}
