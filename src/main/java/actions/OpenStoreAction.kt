package actions

import appupdate.DefaultUpdateComponent

/**
 * The update dialog's confirm action: opens the app's page in the store.
 */
internal class OpenStoreAction(
    private val id: Int,
    private val component: DefaultUpdateComponent,
) : () -> Unit {
    override fun invoke() {
        component.externalAppService.openUrl("market://details?id=com.valnodor.mobileapp")
    }
}
