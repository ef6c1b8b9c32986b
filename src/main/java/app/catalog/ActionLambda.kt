/*
 * Acts as one function object whose behavior is picked by variant, with target and argument cast
 * inside each branch, so a mismatched type throws ClassCastException only when the function runs.
 * Variant 0 forwards a promotion toggle to PropertyToggleLambda, variant 3 is a disposable-effect
 * body for a lazy state holder, and the other variants only read a list item and return null.
 */
package app.catalog

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.runtime.DisposableEffectScope
import filter.FilterPromotion
import filter.FilterPromotionName

class ActionLambda(
    private val target: Any?,
    private val variant: Int,
    private val argument: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val checked = p1 as Boolean
                val promotion = argument as FilterPromotion
                (target as PropertyToggleLambda).invoke(FilterPromotionName(promotion.name), checked)
                return Unit
            }

            1 -> {
                // Content type lookup: reads the item and yields no type.
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                return null
            }

            2 -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                return null
            }

            3 -> {
                val scope = p1 as DisposableEffectScope
                val holder = target as LazySaveableStateHolder
                // While this content is composed, its key is dropped from previouslyComposedKeys;
                // the onDispose block puts it back, so the removal and the re-add must stay
                // paired.
                holder.previouslyComposedKeys.remove(argument)
                return scope.onDispose { holder.previouslyComposedKeys.add(argument) }
            }

            else -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                return null
            }
        }
    }
}
