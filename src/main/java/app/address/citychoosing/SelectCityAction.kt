/*
 * A click handler object bound to one city: invoking it plays haptic feedback, then reports that
 * city through contract.selectCity.
 */
package app.address.citychoosing

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import catalog2.City

internal class SelectCityAction(
    private val hapticFeedback: HapticFeedback,
    private val contract: CityPickerContract,
    private val city: City,
) : () -> Unit {
    override fun invoke() {
        // Тактильный отклик при выборе
        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)

        contract.selectCity(city)
    }
}
