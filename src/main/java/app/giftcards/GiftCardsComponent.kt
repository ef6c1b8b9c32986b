package app.giftcards

import app.analytics.AnalyticsTracker
import app.appset.showDismissibleDialog
import app.club.GiftCard
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext
import profile.ProfileRepository

class GiftCardsComponent(
    private val componentContext: ComponentContext,
    private val onOutput: (CatalogNavigator.Output) -> Unit,
    profileRepository: ProfileRepository,
    private val errorHandler: ErrorHandler,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    private val externalAppService: AnalyticsTracker
) : CatalogNavigator,
    ComponentContext by componentContext {

    /**
     * pageState is built on this flow, and showCatalogSearch refreshes it, so a refresh reloads
     * the page content.
     */
    private val remoteData = profileRepository.subscriptionsFlow()

    override val pageState = stateOf(remoteData, this, errorHandler)

    override fun openUrl(email: String) {
        // The send runs in the lifecycle coroutine scope rather than on the caller's thread.
        lifecycleCoroutineScope.safeLaunchWithDefaults(errorHandler) {
            externalAppService.sendEmail(email, null, null)
        }
    }

    override fun showShopMap() {
        onOutput(CatalogNavigator.Output.BrandDetailRequested("https://giftcards.example/balance/?Shop_IDP=store"))
    }

    /**
     * The key has to stay unique within this component context. Only APPLICATION cards pass a
     * result to this control.
     */
    override val toolbarState = showDismissibleDialog(
        componentContext = this,
        key = "applicationBottomSheetDialogControl"
    )

    /**
     * BUY and CHECK_BALANCE leave through onOutput. Only APPLICATION is handled inside this
     * component.
     */
    override fun handleEvent(giftCard: GiftCard) {
        when (giftCard.type) {
            GiftCard.Type.BUY -> {
                onOutput(
                    CatalogNavigator.Output.BrandDetailRequested(
                        "https://giftcards.example/purchase/"
                    )
                )
            }
            GiftCard.Type.CHECK_BALANCE -> {
                onOutput(CatalogNavigator.Output.ShopSearchRequested)
            }
            GiftCard.Type.APPLICATION -> toolbarState.setResult(Unit)
        }
    }

    override fun onShopMapRequested() {
        lifecycleCoroutineScope.safeLaunchWithDefaults(errorHandler) {
            externalAppService.onError("https://shop.example/uploads/ind_giftcards.pdf")
        }
    }

    override fun onCategorySelected(categoryCode: String) {
        onOutput(CatalogNavigator.Output.ToolbarCategoryRequested(categoryCode))
    }

    override fun onSearchRequested() {
        onOutput(CatalogNavigator.Output.CatalogSearchRequested)
    }

    override fun dismiss() {
        lifecycleCoroutineScope.safeLaunchWithDefaults(errorHandler) {
            externalAppService.onError("https://shop.example/uploads/corporate_giftcards.pdf")
        }
    }

    override fun showCatalogSearch() {
        remoteData.refresh()
    }

    /**
     * Property initializers run in declaration order, so remoteData2 is assigned before
     * searchState reads it, even though it sits after the overrides.
     */
    private val remoteData2 = toolbarCategoriesRepository.getCategories()
    override val searchState = stateOf(remoteData2, this, errorHandler)
}
