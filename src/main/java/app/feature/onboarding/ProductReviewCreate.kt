package app.feature.onboarding

import android.net.Uri
import app.product3.PhotoId
import app.product3.ProductDetails
import app.ui.utils.LoadableState
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.StateFlow

/**
 * Writing a review of a product in steps: the rating, then the texts and photos, then the thanks
 * (TYP). A photo maps to its uploaded id, or to null while it uploads or after a failed upload.
 */
interface ProductReviewCreate {

    enum class Step { FIRST_STEP, SECOND_STEP, TYP }

    fun getCurrentStepState(): StateFlow<Step>
    fun proceedToSecondStep()
    fun getPhotos(): StateFlow<Map<Uri, PhotoId?>>
    fun getProductState(): StateFlow<LoadableState<ProductDetails>>
    fun setRating(value: Int)
    fun getCanSubmit(): StateFlow<Boolean>
    fun getPros(): InputControl
    fun getBody(): InputControl
    fun getCons(): InputControl
    fun getRating(): StateFlow<Int?>
    fun onRecommendingClick(recommend: Boolean)
    fun removePhoto(uri: Uri)
    fun switchStep()
    fun onPhotosSelected(uris: List<Uri>)
    fun onReuploadPhotoClick(uri: Uri)
}

/** The review form under the name the cart's children give it. */
typealias LeaveReviewComponent = ProductReviewCreate
