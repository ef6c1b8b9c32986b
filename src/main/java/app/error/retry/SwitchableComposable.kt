package app.error.retry

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.onboarding.OnboardingPageItem
import app.onboarding.model.OnboardingPage
import app.steps.AnimatedStepContent
import app.steps.StepContent

/**
 * Restart lambda that re-runs one of a few composables with its captured argument.
 *
 * @property flags Changed flags of the call being restarted.
 * @property kind Selector for which composable to render.
 * @property payload Captured argument passed to the selected composable.
 */
class SwitchableComposable(
    private val flags: Int,
    private val kind: Int,
    private val payload: Any,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each branch casts payload without a check, so a payload of the wrong type for kind
        // throws ClassCastException during composition.
        when (kind) {
            0 -> {
                val orderDetailFooter = payload as Modifier
                FooterSection(orderDetailFooter)
            }
            1 -> {
                val animatedStepContentcontent = payload as StepContent
                AnimatedStepContent(animatedStepContentcontent)
            }
            else -> {
                val page = payload as OnboardingPage
                OnboardingPageItem(page)
            }
        }
    }

}
