/*
 * Declares the actions and observable state an onboarding screen relies on: loadable page content,
 * an integer event stream, page changes, dismissal and reset.
 */
package app.onboarding3

import kotlinx.coroutines.flow.StateFlow
import app.ui.utils.LoadableState
import app.onboarding2.OnboardingContent

interface OnboardingActions {
    fun observeOnboardingInfo(): StateFlow<LoadableState<List<OnboardingContent>>>
    fun observeEvents(): StateFlow<Int>
    fun onPageChanged(page: Int)
    fun dismiss()
    fun reset()

    sealed interface OnboardingEvent {
        data object Close: OnboardingEvent
    }
}
