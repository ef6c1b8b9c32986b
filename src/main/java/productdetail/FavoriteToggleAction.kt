/*
 * Handles a favorite toggle on the product screen. It stores the new favorite state, and sends an
 * analytics event when a product is added. For an unavailable product it then either opens the
 * marketing-mail dialog or shows an out-of-stock snackbar. The dialog is chosen for a full profile
 * that lacks a subscription or an email, and the early return there suppresses the snackbar.
 */
package productdetail

import analytics.events.AnalyticsEvent
import app.product3.ProductDetails
import catalog2.Profile
import com.valnodor.mobileapp.MR
import dev.icerock.moko.resources.desc.ResourceStringDesc
import app.message.domain.SnackbarMessage
import app.message.domain.Position
import productdetail.ProductDetailsController.MarketingMailDialogState

internal suspend fun RealProductDetailsComponent.favoriteToggleAction(
    details: ProductDetails,
    isFavorite: Boolean
) {
    val size = details.offerId.value
    val productId = details.productId
    val vendorCode = details.vendorCode.orEmpty()
    val category = details.category.categoryCode
    
    // This runs first and in both directions, so the stored state changes even when a later step
    // returns early.
    productDetailsRepository.updateReplica(size, productId.value, isFavorite)
    
    if (isFavorite) {
        eventHandler.handle(
            AnalyticsEvent(
                "product_add_to_favorite",
                mapOf(
                    "product_name" to details.name,
                    "brand_name" to details.brand.name,
                    "vendor_code" to vendorCode,
                )
            )
        )
    }
    
    if (!details.isAvailable) {
        // These read the current snapshot values; a non-null value of another type would throw
        // here rather than become null.
        val profile = profileFlow.value.data as Profile?
        val subscription = subscriptionFlow.value.data as Boolean?
        
        if (profile is Profile.FullProfile && isFavorite) {
            // A subscription that has not loaded counts as not subscribed. For example, a null
            // subscription with an email present still opens the dialog with (false, true).
            val isSubscribed = subscription ?: false
            if (!isSubscribed || profile.userProfile.email == null) {
                val isEmailExist = profile.userProfile.email != null
                
                marketingMailState.setResult(
                    MarketingMailDialogState(
                        isSubscribed,
                        isEmailExist
                    )
                )
                
                return
            }
        }
        
        // This is reached by guests and by subscribed users with an email, and it is skipped when
        // the product is unfavorited.
        if (isFavorite) {
            messageService.showMessage(
                SnackbarMessage.ShowMessage(
                    ResourceStringDesc(MR.strings.product_details__out_of_stock_success),
                    position = Position.Top
                )
            )
        }
    }
}
