/*
 * Supplies the composable body of the filter footer. When buttonsVisible holds true, it shows
 * ConfirmResetButtons with the product count, the two flag states and the enabled value. Otherwise
 * it leaves a 16 dp spacer. Each branch opens and closes its own replaceable group, and a group
 * must be ended in the same branch that started it.
 */
package app.catalog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsTracker
import app.catalog.buttons.ConfirmResetButtons
import app.catalog.buttons.FilterContentMode
import filter.FilterInfo

class FilterContentLambda(
    private val filterInfo: FilterInfo,
    private val enabled: Boolean,
    private val filterComponent: FilterPresenter,
    private val buttonsVisible: State<*>,
    private val firstFlagState: State<*>,
    private val secondFlagState: State<*>,
    private val tracker: AnalyticsTracker,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, num: Int) {
        // Skips the whole body when the masked flags equal 2 and the composer allows skipping,
        // which keeps the previous output.
        if ((num and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (buttonsVisible.value as Boolean) {
            composer.startReplaceableGroup(-2031442628)
            val productAmount = filterInfo.productAmount
            val firstFlag = firstFlagState.value as Boolean
            val secondFlag = secondFlagState.value as Boolean
            val mode = FilterContentMode.ShowProducts
            // The confirm button logs event 0 and then dismisses the presenter; the reset button
            // calls onResetClick.
            val onConfirm = ResetClickAction(tracker, 0, filterComponent)
            val onReset = ActionReference(0, filterComponent)
            ConfirmResetButtons(
                productAmount,
                firstFlag,
                secondFlag,
                enabled,
                mode,
                onConfirm,
                onReset,
                null,
                composer, 24576,
                128
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-2030714469)
            Spacer(Modifier.height(16.dp), composer, 0)
            composer.endReplaceableGroup()
        }
    }
}
