/*
 * Wraps two composable calls as (Composer, Int) -> Unit objects, so that a filter screen or a
 * category component can be drawn later with a held modifier. Each invoke passes its held
 * component and modifier on with the composer, and the changed flags it passes are computed from
 * the constant 9 through updateChangedFlags.
 */
package app.catalog.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.norneza.category.RenderComponent
import app.norneza.category.NorneZaCategoryComponent
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterComponent
import com.valnodor.mobileapp.features.catalog.presentation.filters.FilterScreen
import runtime.updateChangedFlags

class FilterScreenLambda(
    private val component: FilterComponent,
    private val modifier: Modifier.Companion,
    changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        FilterScreen(component, modifier, composer, updateChangedFlags(9))
    }
}

class NorneZaCategoryLambda(
    private val filterFor: NorneZaCategoryComponent,
    private val modifier: Modifier.Companion,
    changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        RenderComponent(filterFor, modifier, composer, updateChangedFlags(9))
    }
}
