package news.ui

import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.NewsTag
import app.news2.WebNewsInfo
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import kotlinx.coroutines.flow.StateFlow
import offer.OffersAndNews
import offer.PersonalOffer

/**
 * The personal offers list, as RealSelviVikListComponent implements it and the offers screens read
 * it: the offers with the news feed, the news tags, the offer sheet, and the actions that leave
 * the list.
 */
interface NewsViewModel {
    val offerInfoState: StateFlow<PagedState<NewsInfo>>
    val offersFlow: StateFlow<LoadableState<OffersAndNews>>
    val offerDialog: DialogControl<PersonalOffer, PersonalOffer>
    val offerTags: StateFlow<List<NewsTag>>
    val isOfferAddable: StateFlow<Boolean>
    val isActionPending: StateFlow<Boolean>
    val newsFilter: StateFlow<NewsFilter>

    fun onRefresh()
    fun onBackClick()
    fun onScrolledToEnd()
    fun openNewsItem(tag: NewsTag)
    fun onOfferButtonClicked(offer: PersonalOffer)
    fun onItemViewed(offer: PersonalOffer)
    fun onOfferDetailsClicked(offer: PersonalOffer)
    fun onNewsInfoSelected(info: WebNewsInfo)

    sealed interface Action {

        // Carries a raw URL string with no parsing.
        data class WebLinkRequested(val url: String) : Action

        data class WebDetailsRequested(val newsInfo: WebNewsInfo) : Action

        data object CatalogRequested : Action
    }
}
