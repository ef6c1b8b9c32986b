/*
 * Drives a multi-step product review form: it loads the product offer, picks the colour and volume
 * variants matching productId, and holds the rating, three text inputs and photo uploads until the
 * user chooses whether to recommend the product. Steps go from FIRST_STEP to SECOND_STEP through
 * proceedToSecondStep, and to TYP after a successful save. switchStep walks back, and the system
 * back button is active only away from FIRST_STEP. Photos live in one map from Uri to uploaded id,
 * and only ids that are already set go out with the review.
 */
package app.feature.onboarding

import android.net.Uri
import app.catalog.productdetails.ProductDetailsRepository
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.product3.PhotoId
import app.product3.ProductColor
import app.product3.ProductVolume
import app.algebra.ShopsLoader
import com.arkivanov.essenty.backhandler.BackCallback
import app.ui.utils.stateOf
import app.ui.utils.componentScope
import app.ui.utils.computed
import dev.icerock.moko.resources.desc.StringDesc
import catalog2.BooleanFlag
import catalog2.OfferId
import com.arkivanov.decompose.ComponentContext
import ru.mobileup.kmm_form_validation.control.InputControl
import inputcontrol.create
import keyboard.KeyboardOptions
import ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import reviews.ReviewsCache

class ProductReviewCreateComponent(
    componentContext: ComponentContext,
    private val vendorCode:String,
    private val productId: Long,
    private val productDetailsRepository: ProductDetailsRepository,
    private val reviewsRepository: ReviewsCache,
    private val errorHandler: ErrorHandler,
    bottomBarStatusService: BooleanFlag,
) : ComponentContext by componentContext, ProductReviewCreate {

    private val currentStep = MutableStateFlow(ProductReviewCreate.Step.FIRST_STEP)
    private val rating = MutableStateFlow<Int?>(null)
    private val productState = stateOf(
        ShopsLoader.load(productDetailsRepository.productDetailsFlow(),OfferId(productId))
        ,this,errorHandler)
    /**
     * Takes the colour whose offerId equals this productId; null while data is absent or when no
     * colour matches.
     */
    private val selectedSku:StateFlow<ProductColor?> = computed(productState) { product ->
        product.data?.colors?.find { it.offerId == OfferId(productId) }
    }
    /**
     * Same lookup as selectedSku, over the volumes list.
     */
    private val selectedShade:StateFlow<ProductVolume?> = computed(productState) { product ->
        product.data?.volumes?.find { it.offerId == OfferId(productId) }
    }
    private val pros = create(KeyboardOptions(capitalization = KeyboardCapitalization.Sentences))
    private val cons = create(KeyboardOptions(capitalization = KeyboardCapitalization.Sentences))
    private val body = create(KeyboardOptions(capitalization = KeyboardCapitalization.Sentences))
    /**
     * Recomputed whenever any of the seven flows changes, passing their current values in the
     * order ReviewSubmitValidator declares.
     */
    private val canSubmit = computed(
        rating,
        pros.text,
        cons.text,
        body.text,
        pros.error,
        cons.error,
        body.error,
        ReviewSubmitValidator
    )
    /**
     * A null value means the photo's upload has not finished; the upload coroutines fill in ids
     * later.
     */
    private val photos = MutableStateFlow<Map<Uri,PhotoId?>>(mapOf())
    override fun getCurrentStepState(): StateFlow<ProductReviewCreate.Step> {
        return currentStep
    }
    override fun proceedToSecondStep(){
        currentStep.value = ProductReviewCreate.Step.SECOND_STEP
    }

    override fun getPhotos() = photos
    override fun getProductState() = productState

    override fun setRating(value:Int){
        rating.value = value
    }

    override fun getCanSubmit(): StateFlow<Boolean> {
        return canSubmit
    }

    override fun getPros(): InputControl = pros

    override fun getBody(): InputControl = body

    override fun getCons(): InputControl = cons

    override fun getRating() = rating

    override fun onRecommendingClick(recommend: Boolean) {
        // Nothing is saved while rating is null. Each text is cut to its first 1500 characters,
        // and photos still uploading (null id) are left out of the list sent.
        rating.value?.let {
            componentScope.safeLaunch(errorHandler) {
                    reviewsRepository.saveReview(
                        vendorCode,
                        selectedSku.value, selectedShade.value,
                        rating.value!!,
                        pros.text.value.take(1500),
                        cons.text.value.take(1500),
                        body.text.value.take(1500),
                        recommend,
                        ArrayList(photos.value.values.filterNotNull())
                    )
                    // Runs only after saveReview returns; if it throws, the refresh and the move
                    // to TYP are skipped and the step stays as it was.
                    productDetailsRepository.refreshOffer(OfferId(productId))
                    currentStep.value = ProductReviewCreate.Step.TYP
            }
        }
    }

    override fun removePhoto(uri: Uri) {
        // Dropping the uri also drops its id, so it is not sent with the review.
        val photos = photos.value
        this.photos.value = photos - uri
    }

    /**
     * From TYP this goes back to SECOND_STEP; from any other step, SECOND_STEP included, it goes
     * to FIRST_STEP.
     */
    override fun switchStep() = currentStep.update {
        if (it == ProductReviewCreate.Step.TYP) ProductReviewCreate.Step.SECOND_STEP else ProductReviewCreate.Step.FIRST_STEP
    }

    override fun onPhotosSelected(uris: List<Uri>) {
        // New uris enter as pending with null ids, and a uri already in the map is reset to null.
        photos.value = photos.value + uris.associateWith {
            null
        }
        componentScope.safeLaunch(errorHandler) {
            val uploaded = reviewsRepository.sendPhotos(uris)
            // Merges into the map as it is now, so photos removed during the upload stay removed;
            // uris missing from the result keep their value. Example: {a:null, b:7} with uploaded
            // {a:12} gives {a:12, b:7}.
            photos.update {
                it.mapValues { (uri,imageId)->
                    if (uploaded.containsKey(uri)) uploaded[uri] else imageId
                }
            }
        }
    }

    override fun onReuploadPhotoClick(uri: Uri) {
        // The photo being re-uploaded loses its id until the upload finishes
        photos.update { photos->
            photos.mapValues { (photoUri,imageId)->
                if (photoUri == uri) null else imageId
            }
        }
        componentScope.safeLaunch(errorHandler) {
            // Same merge as in onPhotosSelected, for this one uri.
            val uploaded = reviewsRepository.sendPhotos(listOf(uri))
            photos.update {
                it.mapValues { (uri,imageId)->
                    if (uploaded.containsKey(uri)) uploaded[uri] else imageId
                }
            }
        }
    }

    init {
        // Starts from the step at construction time, FIRST_STEP, so it begins disabled; the
        // collector below keeps it in sync so back presses call switchStep only on later steps.
        val backCallback = BackCallback(currentStep.value != ProductReviewCreate.Step.FIRST_STEP) {
            switchStep()
        }
        bottomBarStatusService.setTrue()
        componentContext.backHandler.register(backCallback)
        componentScope.safeLaunch(errorHandler) {
            currentStep.collect { step ->
                backCallback.isEnabled = step != ProductReviewCreate.Step.FIRST_STEP
            }
        }
    }

}

/**
 * Allows submit only with a rating, at least one non-empty text and no error on any input.
 * Example: rating 4, pros "", cons "", body "ok", no errors gives true; the same with rating null
 * gives false.
 */
private object ReviewSubmitValidator : (Int?,String, String, String, StringDesc?,StringDesc?,StringDesc?) -> Boolean{
    override fun invoke(
        rating: Int?,
        pros:String,
        cons:String,
        body:String,
        prosError: StringDesc?,
        consError: StringDesc?,
        bodyError: StringDesc?
    ): Boolean {
        return rating != null &&
                (pros.isNotEmpty() || cons.isNotEmpty() || body.isNotEmpty())
                && prosError == null
                && consError == null
                && bodyError == null
    }
}
