/*
 * Calls ScreenFrame again with the eleven values captured at construction; the flags it forwards
 * come from the stored flags and changed fields.
 */
package app.orders.events

import androidx.compose.runtime.Composer
import catalog2.City
import catalog2.UserProfile
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import recompose.ChangedFlagsKt

class ContentInvoker(
    val isCompact: Boolean,
    val isLoading: Boolean,
    val isSelected: Boolean,
    val service: City?,
    val info: UserProfile?,
    val onBack: ResumeFunction,
    val headerState: RetryFunction,
    val onClick: AccountFunction,
    val onInfoClick: HelpFunction,
    val showIndicator: Boolean,
    val isVisible: Boolean,
    val flags: Int,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    changedFlags: Int,
  ) {
    // flags or 1 forces the lowest bit on before ChangedFlagsKt.update, so stored flags 6 become 7
    // while 7 stays 7; changed is passed through update without that bit.
    val updatedFlags = ChangedFlagsKt.update(flags or 1)
    val updatedChanged = ChangedFlagsKt.update(changed)
    ScreenFrame(
        isCompact,
        isLoading,
        isSelected,
        service,
        info,
        onBack,
        headerState,
        onClick,
        onInfoClick,
        showIndicator,
        isVisible,
        composer,
        updatedFlags,
        updatedChanged)
  }
}
