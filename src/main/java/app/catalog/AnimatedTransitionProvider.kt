/*
 * Holds three captured values and a variant, and runs either a filter checkbox handler or a
 * disposable-effect body. In variant 0, first is the tracker, second the presenter and third the
 * property. In the other variant, first is the visible content list, second the content key and
 * third the transition scope.
 */
package app.catalog

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.analytics.AnalyticsTracker
import filter.StandardBooleanFilterProperty

class AnimatedTransitionProvider(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val variant: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val checked = p1 as Boolean
                // Event 9 is logged only when the box becomes checked, while the presenter hears
                // both states.
                if (checked) {
                    (first as AnalyticsTracker).track(9)
                }
                val property = third as StandardBooleanFilterProperty
                (second as FilterPresenter).setAnyQueryChecked(property, checked)
                return Unit
            }

            else -> {
                val scope = p1 as DisposableEffectScope
                val visibleContent = first as SnapshotStateList<Any?>
                val transitionScope = third as AnimatedContentTransitionScopeImpl<*>
                // Nothing runs on setup; on dispose the key leaves the visible list and its size
                // entry is dropped.
                return scope.onDispose {
                    visibleContent.remove(second)
                    transitionScope.targetSizeMap.remove(second)
                }
            }
        }
    }
}
