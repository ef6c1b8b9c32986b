/*
 * Acts as a two-argument callback chosen by the kind code. Kind 0 composes the app toolbar with
 * the confirm-login title and an icon button. Any other kind counts filter values for the brand
 * details component.
 */
package confirmlogin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.toolbar.AppOverlayToolbar
import catalog2.FilterValue
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.RealBrandDetailsComponent
import filter.FilterValues

class ContentSlotFunction(
    private val kind: Int,
    private val target: Any,
) : Function2<Any?, Any?, Any> {
    override fun invoke(p0: Any?, p1: Any?): Any {
        when (kind) {
            0 -> {
                val composer = p0 as Composer
                // The toolbar is skipped when the flag bits masked with 0xb equal 2 and the
                // composer reports skipping.
                if ((((p1 as Number).toInt()) and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The action slot wraps ComposableLambdaHolder kind 0 in a composable lambda,
                    // so the icon button acts on the same view model.
                    AppOverlayToolbar(
                        null,
                        null,
                        null,
                        ConfirmLoginComposables.toolbarContent,
                        null,
                        composableLambda(
                            composer,
                            379812930,
                            true,
                            ComposableLambdaHolder(0, target as ConfirmLoginViewModel)
                        ),
                        composer,
                        199680,
                        23
                    )
                }
                return Unit
            }
            else -> {
                val values = p0 as FilterValues
                @Suppress("UNCHECKED_CAST")
                val requested = p1 as Set<FilterValue>?
                val componentSelected = FilterValues.countRemainingSlots(values, null)
                // Null requested values and null selected categories both count as empty. For
                // example, requested {a, b, c} against categories {b, c, d} gives an overlap of 2,
                // and the FilterValues count is added to that.
                val selected = requested ?: emptySet<FilterValue>()
                val selectedCategories = (target as RealBrandDetailsComponent).selectedCategories
                val selectedByCategory = selected
                    .intersect(selectedCategories ?: emptySet<FilterValue>())
                    .size
                // The result is an Int boxed as Any: the overlap plus the count from FilterValues.
                return selectedByCategory + componentSelected
            }
        }
    }
}
