package leavereview

import androidx.compose.runtime.Composer
import app.feature.onboarding.StepScreen
import bridge.runComposable

/** The catalog's LeaveReview child: the review form (StepScreen, as the cart's stack draws it). */
object LeaveReviewHolder {
    fun showScreen(component: LeaveReviewComponent, composer: Composer, changed: Int) =
        composer.runComposable { StepScreen(component) }
}
