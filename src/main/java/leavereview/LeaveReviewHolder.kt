package leavereview

import androidx.compose.runtime.Composer
import app.feature.onboarding.StepScreen
import bridge.runComposable

/** The review form ([StepScreen]) for lowered callers (the catalog's child renderer), with their composer. */
object LeaveReviewHolder {
    @JvmStatic
    fun showScreen(component: LeaveReviewComponent, composer: Composer, changed: Int) =
        composer.runComposable { StepScreen(component) }
}
