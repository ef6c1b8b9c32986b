package news.ui

import com.arkivanov.decompose.ComponentContext
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import app.ui.utils.mapLatest
import app.ui.utils.observe
import app.ui.utils.withProgress
import dev.icerock.moko.resources.desc.desc
import app.ui.dialogControl
import app.ui.DialogControl
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import analytics.EventHandler as InsiderService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import messages.MessageService
import app.news2.WebNewsInfo
import app.news2.NewsFilter
import app.news2.NewsTag
import news.NewsRepository
import insideranalytics.NewsInsiderEvents
import offer.OfferRedirectType
import offer.PersonalOfferTag as OfferTag
import offer.PersonalOffer
import app.selvivik.SelviVikRepository
import replica.paged.PagedToNormalReplica
import me.brabebex.replica.keyed_paged.withKey
import me.brabebex.replica.algebra.normal.combine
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

    override val offerInfoState = newsReplica.observe(this, errorHandler)

    //Combines offerinfos and offers
    private val offersSource = combine(
        selviVikRepository.offersReplica,
        PagedToNormalReplica(newsReplica),
        OffersAndNewsCombiner,
    )
    override val offersFlow = offersSource.stateOf(this, errorHandler)

    override val offerDialog: DialogControl<PersonalOffer, PersonalOffer> =
        dialogControl("offerBottomSheetDialogControl") { offer: PersonalOffer, _, _ -> offer }

    override val offerTags = mapLatest(offerInfoState, OfferTagsSelector)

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
        offersSource.refresh()
    }

    override fun onBackClick() {
        onOutput(NewsViewModel.Action.CatalogRequested)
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
            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler, { showResultMessage(false) }) {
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
        offerDialog.setResult(offer)
    }

    override fun onOfferDetailsClicked(offer: PersonalOffer) {
        // Without a header nothing happens: the dialog stays open and no link is opened.
        val url = offer.header ?: return
        offerDialog.dismiss()
        onOutput(NewsViewModel.Action.WebLinkRequested(url))
    }

    override fun onNewsInfoSelected(info: WebNewsInfo) {
        // Tracking happens only when an event is built from the url; navigation happens either
        // way.
        NewsInsiderEvents.fromUrl(info.url)?.let { insiderService.handle(it) }
        onOutput(NewsViewModel.Action.WebDetailsRequested(info))
    }

    private fun showResultMessage(isSuccess: Boolean) {
        messageService.showMessage(
            SnackbarMessage.ShowMessage(
                text = if (isSuccess) MR.strings.ok.desc() else MR.strings.cannotJoin.desc(),
                iconRes = if (isSuccess) MR.images.ic_check.drawableResId else null,
                position = Position.Top,
            )
        )
    }
}
