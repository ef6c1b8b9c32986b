/*
 * Backs a gift cards screen. Page state comes from the profile subscriptions replica and search
 * state from the toolbar categories replica. Card clicks and toolbar actions either go to the
 * parent through onOutput or launch calls on the external app service. Those calls run in the
 * lifecycle coroutine scope via safeLaunchWithDefaults, with errorHandler passed along, and the
 * component also owns a keyed dialog control.
 */
package app.giftcards

import app.external.ExternalAppService
import app.ui.dialogControl
import app.club.GiftCard
import app.club.GiftCardType
import catalog2.ToolbarCategoryCode
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext
import profile.ProfileRepository

class GiftCardsComponent(
    private val componentContext: ComponentContext,
    private val onOutput: (CatalogNavigator.Action) -> Unit,
    profileRepository: ProfileRepository,
    private val errorHandler: ErrorHandler,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    private val externalAppService: ExternalAppService
) : CatalogNavigator,
    ComponentContext by componentContext {

    /**
     * Kept as a field so showCatalogSearch can refresh the same replica that pageState observes.
     */
    private val remoteData = profileRepository.subscriptionsFlow

    override val pageState = stateOf(remoteData, this, errorHandler)

    override fun openUrl(email: String) {
        // Sends an email to the given address through the external app service, with both other
        // arguments null.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            externalAppService.sendEmail(email, null, null)
        }
    }

    /**
     * Emits a registration action carrying a fixed balance-check address instead of opening
     * anything locally.
     */
    override fun showShopMap() {
        onOutput(CatalogNavigator.Action.RegistrationRequested("https://giftcards.example/balance/?Shop_IDP=store"))
    }

    /**
     * The key has to stay unique within this component context. Only the Gold (application) card
     * passes a result to this control.
     */
    override val toolbarState = dialogControl(key = "applicationBottomSheetDialogControl")

    /**
     * Silver (buy) and Black (check balance) leave through onOutput. Only Gold (application) is
     * handled inside this component.
     */
    override fun handleEvent(giftCard: GiftCard) {
        when (giftCard.type) {
            GiftCardType.Silver -> {
                onOutput(
                    CatalogNavigator.Action.RegistrationRequested(
                        "https://giftcards.example/purchase/"
                    )
                )
            }
            GiftCardType.Black -> {
                onOutput(CatalogNavigator.Action.ShopMapRequested)
            }
            GiftCardType.Gold -> toolbarState.setResult(Unit)
        }
    }

    /**
     * Opens a fixed document address through the external app service in the lifecycle scope.
     */
    override fun onShopMapRequested() {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            externalAppService.openUrl("https://shop.example/uploads/ind_giftcards.pdf")
        }
    }

    /**
     * Wraps the raw string into ToolbarCategoryCode before handing it to the parent.
     */
    override fun onCategorySelected(categoryCode: String) {
        onOutput(CatalogNavigator.Action.ToolbarCategoryRequested(ToolbarCategoryCode(categoryCode)))
    }

    override fun onSearchRequested() {
        onOutput(CatalogNavigator.Action.CatalogSearchRequested)
    }

    /**
     * Also opens a fixed document address in the external app, launched the same way as
     * onShopMapRequested.
     */
    override fun dismiss() {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            externalAppService.openUrl("https://shop.example/uploads/corporate_giftcards.pdf")
        }
    }

    /**
     * Refreshes the subscriptions replica behind pageState, while onSearchRequested is the one
     * that emits the search action.
     */
    override fun showCatalogSearch() {
        remoteData.refresh()
    }

    /**
     * Source of searchState; unlike remoteData, nothing in this class refreshes it.
     */
    private val remoteData2 = toolbarCategoriesRepository.toolbarCategoriesReplica
    override val searchState = stateOf(remoteData2, this, errorHandler)
}
