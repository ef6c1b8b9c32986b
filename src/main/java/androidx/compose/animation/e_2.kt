package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

/**
 * EnterExitTransitionKt. The defaults mask counts the real parameters (bit n: parameter n was not
 * passed); the ones the release build always left at their defaults are not passed.
 */
object e_2 {
    /** expandVertically(animationSpec, expandFrom) */
    @JvmStatic
    fun d(animationSpec: FiniteAnimationSpec<IntSize>?, expandFrom: Alignment.Vertical?, defaults: Int): EnterTransition =
        expandVertically(
            animationSpec = if (defaults and 1 == 0 && animationSpec != null) animationSpec
            else spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold),
            expandFrom = if (defaults and 2 == 0 && expandFrom != null) expandFrom else Alignment.Bottom
        )

    /** fadeIn(animationSpec) */
    @JvmStatic
    fun e(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int): EnterTransition =
        if (defaults and 1 == 0 && animationSpec != null) fadeIn(animationSpec) else fadeIn()

    /** fadeOut(animationSpec) */
    @JvmStatic
    fun f(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int): ExitTransition =
        if (defaults and 1 == 0 && animationSpec != null) fadeOut(animationSpec) else fadeOut()

    /** shrinkVertically(animationSpec, shrinkTowards) */
    @JvmStatic
    fun i(animationSpec: FiniteAnimationSpec<IntSize>?, shrinkTowards: Alignment.Vertical?, defaults: Int): ExitTransition =
        shrinkVertically(
            animationSpec = if (defaults and 1 == 0 && animationSpec != null) animationSpec
            else spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold),
            shrinkTowards = if (defaults and 2 == 0 && shrinkTowards != null) shrinkTowards else Alignment.Bottom
        )
}
