/*
 * Backs the hotline contact screen by exposing the support phone number as searchQuery, the
 * toolbar categories as observable state, and click handlers. Category and search clicks go to the
 * parent through onOutput. The other four handlers start a phone call or open WhatsApp, Telegram
 * or VK through externalAppService, each inside safeRun with errorHandler.
 */
package catalog.actions

import app.external.ExternalAppService
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.errors.safeRun
import app.ui.utils.stateOf
import catalog2.Phone
import com.arkivanov.decompose.ComponentContext

class HotlineComponent(
    componentContext: ComponentContext,
    private val onOutput: (CatalogActions.SearchAction) -> Unit,
    private val externalAppService: ExternalAppService,
    private val errorHandler: ErrorHandler,
    toolbarCategoriesRepository: ToolbarCategoriesRepository
) : ComponentContext by componentContext, CatalogActions {
    /**
     * ContactContent shows this value as the hotline phone number, not as search text.
     */
    override val searchQuery: String = Phone.SUPPORT_PHONE.value

    override fun onCategoryClick(categoryCode: String) {
        onOutput(CatalogActions.SearchAction.ToolbarCategoryRequested(categoryCode))
    }

    private val categories = toolbarCategoriesRepository.toolbarCategoriesReplica
    /**
     * Built from the categories replica with this component and errorHandler passed in;
     * ContactContent collects it for the toolbar.
     */
    override val searchResults = categories.stateOf(this, errorHandler)

    override fun onClearClick() {
        // Every external call here goes through safeRun with errorHandler, as the other click handlers
        // do.
        safeRun(errorHandler) {
            externalAppService.openWhatsApp()
        }
    }

    override fun onSearchClick() {
        onOutput(CatalogActions.SearchAction.SearchRequested)
    }

    override fun onSortClick() {
        safeRun(errorHandler) {
            // Passes the same constant that searchQuery exposes, so the displayed number and the
            // called number stay identical.
            externalAppService.callPhone(Phone.SUPPORT_PHONE.value)
        }
    }

    /**
     * ContactContent wires this handler to the Telegram button and onBackClick to the VK button.
     */
    override fun onCloseClick() {
        safeRun(errorHandler) {
            externalAppService.openTelegram()
        }
    }

    override fun onBackClick() {
        safeRun(errorHandler) {
            externalAppService.openVk()
        }
    }
}
