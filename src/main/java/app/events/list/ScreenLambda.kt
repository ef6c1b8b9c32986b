/*
 * Packages four composable calls as (Composer, Int) -> Unit objects: an event item for a news
 * entry, a brands filter list, a search filters row, and a title with subtitle for a search
 * category. Each object holds its arguments, a modifier and a changed mask. Each invoke forwards
 * them with bit 1 of the mask set and the result run through updateChangedFlags, and the flags
 * passed to invoke are not used.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.news2.News
import app.product.ProductsViewModel
import app.product.SearchFiltersRow
import app.search.model.SearchCategory
import app.ui.DispatchingAction
import app.ui.widgets.TitleWithSubtitle
import garmelix.EventClickAdapter
import catalog.filters.brands.BrandsFilterList
import catalog.filters.brands.FilterActions
import context.AppContext
import filter.GroupedFilterBrands
import runtime.updateChangedFlags

class EventItemLambda(
    private val news: News,
    private val eventClickAdapter: EventClickAdapter,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // EventItem takes the modifier first, while the other three calls here take it after their
        // data arguments.
        EventItem(modifier, news, eventClickAdapter, composer, updateChangedFlags(changed or 1))
    }
}

class BrandsFilterListLambda(
    private val filterActions: FilterActions,
    private val brands: GroupedFilterBrands,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The mask gets bit 1 set before updateChangedFlags, so a captured 2 becomes 3.
        BrandsFilterList(filterActions, brands, modifier, composer, updateChangedFlags(changed or 1))
    }
}

class SearchFiltersRowLambda(
    private val appContext: AppContext,
    private val viewModel: ProductsViewModel,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SearchFiltersRow(appContext, viewModel, modifier, composer, updateChangedFlags(changed or 1))
    }
}

class TitleWithSubtitleLambda(
    private val category: SearchCategory,
    private val action: DispatchingAction,
    private val modifier: Modifier.Companion,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        TitleWithSubtitle(category, action, modifier, composer, updateChangedFlags(changed or 1))
    }
}
