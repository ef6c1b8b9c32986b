package app.webhelp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.banner2.SlotLayout as SlotContainer
import app.ui.utils.withInsets

@Composable
internal fun WebHelpContent(
    component: WebHelpSource,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    val links = component.links.collectAsState()
    val link by links
    // Recomputed only when the page key changes, not on every recomposition.
    val titleRes = remember(link) { getPageTitleRes(link) }

    SlotContainer(
        modifier = if (enabled) {
            modifier.withInsets()
        } else {
            modifier
        },
        icon = composableLambda(currentComposer, 536496979, true, WebHelpIconContent(titleRes)),
        body = composableLambda(currentComposer, -74772079, true, WebHelpBodyContent(links, component)),
    )
}

/**
 * Has no else branch, so every PageKey needs a title here or this will not compile.
 */
private fun getPageTitleRes(link: PageKey) = when (link) {
    PageKey.paymentTermsMb -> resources.string.containerAsset_paymentTerms_commons
    PageKey.politicsMb -> resources.string.policyPage_title
    PageKey.favoritesHelp -> resources.string.help_favorites_title
    PageKey.favoritesMb -> 2131952083
    PageKey.orderArchiveHelp -> resources.string.help_orderArchive_title
    PageKey.orderArchiveMb -> resources.string.containerAsset_ordersArchive_commons
    PageKey.scannerHelp -> resources.string.help_scanner_title
    PageKey.dataSecurityMb -> resources.string.containerAsset_dataSecurity_commons
    PageKey.cancellationRulesMb -> resources.string.fast_cancellation_rules_short
    PageKey.termsUtpMb, PageKey.dataSecurityUtpMb, PageKey.deletingUserDataUtpMb -> 2131952087
}
