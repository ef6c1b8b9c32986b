/*
 * Supplies one fixed delayed tween spec with standard easing for every menu transition, ignoring
 * both the initial and the target mode.
 */
package app.error.retry

import app.animation.DelayedTweenSpec
import app.animation.Easings
import app.animation.FiniteSpec
import app.menu.MenuMode
import app.transition.SpecFactory

class FixedSpecProvider : SpecFactory {

    override fun createAnimationSpec(
        initial: MenuMode,
        target: MenuMode,
    ): FiniteSpec = DelayedTweenSpec(
        300,
        200,
        Easings.standard,
    )
}
