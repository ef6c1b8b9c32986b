package news.ui

import com.arkivanov.decompose.ComponentContext
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleScope
import app.ui.utils.mapLatest
import core.observeReplica
import core.withProgress
import dev.icerock.moko.resources.desc.desc
import app.ui.dialogControl
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import analytics.EventHandler as InsiderService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import messages.MessageService
import news.NewsDetails
import app.news2.NewsFilter
import app.news2.NewsTag
import news.NewsRepository
import newsinsider.newsInsiderEvent
import offer.OfferRedirectType
import offers.OfferTag
import offer.PersonalOffer
import app.selvivik.SelviVikRepository
import replica.paged.PagedToNormal
import pagedreplica.withKey
import replica.combine
import com.valnodor.mobileapp.MR
import app.message.domain.SnackbarMessage
import app.message.domain.Position

internal class RealSelviVikListComponent(
    componentContext: ComponentContext,
    private val onOutput: (NewsViewModel.Action) -> Unit,
    private val messageService: MessageService,
    private val errorHandler: ErrorHandler,
    private val selviVikRepository: SelviVikRepository,
    newsRepository: NewsRepository,
    private val insiderService: InsiderService,
) : NewsViewModel, ComponentContext by componentContext {

    private val offersList = MutableStateFlow(emptyList<PersonalOffer>())

    /**
     * Starts with no tag; each new value re-keys the news replica below.
     */
    private val newsFilterState = MutableStateFlow(NewsFilter(null))

    /**
     * Keyed by the filter state, so changing the tag switches the paged news being observed.
     */
    private val newsReplica = newsRepository.getNewsInfo().withKey(newsFilterState)

    override val offerInfoState = observeReplica(newsReplica, this, errorHandler)

    //Combines offerinfos and offers
    private val offersSource = combine(
        selviVikRepository.getOffers(),
        replica.paged.PagedToNormal(),
        OffersAndNewsCombiner,
    )
    override val offersFlow = offersSource.combineLatest(this, errorHandler)

    override val offerDialog = dialogControl("offerBottomSheetDialogControl")

    override val offerTags = mapLatest(this, offerInfoState, OfferTagsSelector)

    /**
     * Held in memory only, for the life of this component.
     */
    private val addedOffers = ArrayList<OfferTag>()

    override val isOfferAddable = MutableStateFlow(true)
    override val isActionPending = MutableStateFlow(false)

    override val newsFilter: StateFlow<NewsFilter>
        get() = newsFilterState

    override fun onRefresh() {
        // Reloads offers and news together.
        offersSource.start()
    }

    override fun onBackClick() {
        onOutput(NewsViewModel.Action.BackRequested)
    }

    override fun onScrolledToEnd() {
        newsReplica.loadNext()
    }

    // Selecting the already selected tag clears the filter
    override fun openNewsItem(tag: NewsTag) {
        val newTag = if (newsFilterState.value.tag == tag) null else tag
        newsFilterState.value = NewsFilter(newTag)
    }

    override fun onOfferButtonClicked(offer: PersonalOffer) {
        val offerId = offer.tag
        // Offers without a tag are never added; the redirect below can still apply.
        if (offerId != null) {
            // The lambda shows the failure snackbar if adding throws.
            lifecycleScope.safeLaunchWithDefaults(errorHandler, { showResultMessage(false) }) {
                withProgress(isActionPending) {
                    // The tag is recorded and the dialog closed only after addUserTag returns; a
                    // failure skips them.
                    selviVikRepository.addUserTag(offerId)
                    showResultMessage(true)
                    addedOffers.add(offerId)
                    offerDialog.dismiss()
                }
            }
        }

        // Redirect offers open their link as well, whether or not a tag request was started.
        if (offer.type == OfferRedirectType.Redirect) {
            onOfferDetailsClicked(offer)
        }
    }

    override fun onItemViewed(offer: PersonalOffer) {
        // addedOffers holds no nulls, so an offer without a tag always counts as addable.
        isOfferAddable.value = offer.tag !in addedOffers
        offerDialog.onItemViewed(offer)
    }

    override fun onOfferDetailsClicked(offer: PersonalOffer) {
        // Without a header nothing happens: the dialog stays open and no link is opened.
        val url = offer.header ?: return
        offerDialog.dismiss()
        onOutput(NewsViewModel.Action.WebLinkRequested(url))
    }

    override fun onNewsInfoSelected(info: NewsDetails) {
        // Tracking happens only when an event is built from the url; navigation happens either
        // way.
        newsInsiderEvent(info.url)?.let { insiderService.track(it) }
        onOutput(NewsViewModel.Action.WebDetailsRequested(info))
    }

    private fun showResultMessage(isSuccess: Boolean) {
        messageService.showMessage(
            SnackbarMessage.ShowMessage(
                message = if (isSuccess) MR.strings.ok.desc() else MR.strings.cannotJoin.desc(),
                icon = if (isSuccess) MR.images.ic_check else null,
                position = Position.Top,
            )
        )
    }
}
