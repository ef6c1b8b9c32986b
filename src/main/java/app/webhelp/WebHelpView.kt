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
import com.valnodor.mobileapp.R
import pages.PageKey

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
        leadingSlot = composableLambda(currentComposer, 536496979, true, WebHelpIconContent(titleRes)),
        trailingSlot = null,
        content = composableLambda(currentComposer, -74772079, true, WebHelpBodyContent(links, component)),
        composer = currentComposer, changed = 0, defaults = 0,
    )
}

/**
 * Has no else branch, so every PageKey needs a title here or this will not compile.
 * GUESS: the titles were written for app.webhelp.PageKey; each page takes the title of the page
 * of like name there, else the help menu's label of the item that opens it (CatalogScreen,
 * RealHelpComponent).
 */
private fun getPageTitleRes(link: PageKey) = when (link) {
    PageKey.Payment -> R.string.containerAsset_paymentTerms_commons
    PageKey.PrivacyPolicy -> R.string.policyPage_title
    PageKey.BlackCard -> 2131952083
    PageKey.LoyaltyAgreement -> R.string.containerAsset_dataSecurity_commons
    PageKey.Returns -> R.string.info_menu_returns
    PageKey.Faq -> R.string.info_menu_faq
    PageKey.Delivery, PageKey.GoldCard -> R.string.info_menu_delivery
    PageKey.GiftCards -> R.string.info_menu_gift_cards
    PageKey.PlatinumCard -> R.string.info_menu_feedback
    PageKey.TermsOfUse, PageKey.UserAgreement -> 2131952087
}

/**
 * GUESS: the code names no address for the pages; each opens on the shop's site
 * (https://shop.example/, as MerchantUrl2 and the news list name it) under its key's name, the
 * three keys the help menu's delivery, feedback and about-app items open under their titles' names.
 */
internal val PageKey.url: String get() = "https://shop.example/help/" + when (this) {
    PageKey.GoldCard -> "delivery"
    PageKey.PlatinumCard -> "feedback"
    PageKey.BlackCard -> "about"
    else -> name.lowercase()
} + "/"
