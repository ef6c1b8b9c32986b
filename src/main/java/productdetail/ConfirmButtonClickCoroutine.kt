/*
 * A suspend-lambda state machine for confirming an add to cart. Step 0 runs
 * ConfirmButtonSaveCoroutine, which adds one confirmed unit of the product, under the component's
 * isAddingToCart progress flag. Once that completes, it records the add to cart with the tech
 * tracker, two add_to_cart analytics events and the event logger. It then calls confirmAddToCart
 * and finishes when that call returns. A failed result at any resume point is rethrown, so later
 * steps do not run.
 */
package productdetail

import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider
import analytics3.Param
import app.analytics2.AnalyticsEvents
import app.product3.ProductDetails
import common.ProgressRunner
import tracker.TechTrackerExtensionsKt
import app.product.mapping.ProductMapper
import analytics2.AddToCartItem
import analytics2.AddToCartList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

@DebugMetadata(c = "com.valnodor.mobileapp.features.catalog.presentation.productdetail.RealProductDetailsComponent\$onConfirmButtonClick\$1", f = "RealProductDetailsComponent.kt", l = [808, 851], m = "invokeSuspend")
class ConfirmButtonClickCoroutine(
    private val component: ProductDetailsComponentImpl,
    private val product: ProductDetails,
    private val productName: String,
    private val variantId: String,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<*>, Any?> {

    /**
     * Resume point of the state machine: 0 before the first run, 1 after the progress-wrapped add
     * to cart, 2 after confirmAddToCart. Any other value throws.
     */
    private var step = 0

    /**
     * Returns a fresh instance with the same captured values and the new completion, so every
     * invoke starts at step 0 and never shares step with this instance.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> = ConfirmButtonClickCoroutine(
        component = this.component,
        product = this.product,
        productName = this.productName,
        variantId = this.variantId,
        completion = completion as Continuation<Any?>
    ) as Continuation<Unit>

    /**
     * Starts a new run with a successful Unit result, which step 0 expects.
     */
    override fun invoke(completion: Continuation<*>): Any? =
        (create(completion) as ConfirmButtonClickCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val component = this.component

        when (step) {
            0 -> {
                result.throwOnFailure()
                val isAddingToCart = component.isAddingToCart
                val saveCoroutine = ConfirmButtonSaveCoroutine(
                    component = component,
                    product = product,
                    productName = productName,
                    variantId = variantId,
                    completion = null
                )
                // Step is advanced before the call so that, if the call suspends, it resumes in
                // step 1. There a failed add to cart is rethrown and all analytics are skipped. If
                // runWithProgress returns without suspending, control falls straight through to
                // the analytics below.
                step = 1
                if (ProgressRunner.runWithProgress(isAddingToCart, saveCoroutine, this) == coroutineSuspended) return coroutineSuspended
            }

            1 -> result.throwOnFailure()

            2 -> {
                result.throwOnFailure()
                // Resumed after confirmAddToCart; nothing is left to do.
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val productDetails = product
        val money = productDetails.price
        val productId = productDetails.id
        val brand = productDetails.brand
        val analyticsBrandId = brand.name
        val category = productDetails.category
        val analyticsProductName = productDetails.name
        // A single-item list for the tech tracker: the product as tracker SKU with both numeric
        // fields set to 1.0f, its category and its placement params.
        val analyticsParams = AddToCartList()
        val analyticsSkuId = productDetails.vendorCode
        val analyticsSku = ProductMapper.toTrackerProduct(analyticsSkuId, analyticsProductName, money)
        val analyticsCategory = listOf(ProductMapper.toTrackerCategory(category))
        val analyticsPlacement = ProductMapper.toTrackerParams(analyticsSkuId, analyticsBrandId, category)
        analyticsParams.add(
            AddToCartItem(
                analyticsSku,
                1.0f,
                1.0f,
                analyticsCategory,
                analyticsPlacement
            )
        )
        TechTrackerExtensionsKt.trackAddToCart(component.tracker, analyticsParams)
        // Shared parameters for both add_to_cart events. The price is sent as the integer
        // money.amount.value.
        val analyticsContent = mapOf<String, Param>(
            "price" to Param.IntParam(money.amount.value),
            "category_code" to Param.StringParam(category.code),
            "category_name" to Param.StringParam(category.name),
            "brand_code" to Param.StringParam(brand.code),
            "brand_name" to Param.StringParam(brand.name),
            "name" to Param.StringParam(analyticsProductName)
        )
        // The base event targets the default systems plus AppsFlyer. It is never tracked itself;
        // only the two copies below are.
        val eventProviders = AnalyticsProvider.defaultSystems + AnalyticsProvider.AppsFlyer
        val analyticsWHash = AnalyticsEvent("add_to_cart", analyticsContent, eventProviders)
        val appsFlyerProviders = setOf(AnalyticsProvider.AppsFlyer)
        val analyticsW = mutableListOf<AnalyticsEvent>()

        // The first copy goes to AppsFlyer only and adds af_content_id as the product id list
        // rendered as text; for example, id 42 becomes "[42]".
        analyticsW.add(
            analyticsWHash.copy(
                params = analyticsContent + ("af_content_id" to Param.StringParam(listOf(productId).toString())),
                providers = appsFlyerProviders
            )
        )
        // The second copy keeps the base providers and adds product_id as a long parameter.
        analyticsW.add(
            analyticsWHash.copy(
                params = analyticsContent + ("product_id" to Param.LongParam(productId))
            )
        )
        analyticsW.forEach { event ->
            component.analytics.track(event)
        }
        val analyticsManager = component.eventLogger
        // A missing vendor code is logged as an empty string.
        val analyticsEvent = AnalyticsEvents.addToCart(
            analyticsProductName,
            brand.name,
            analyticsSkuId ?: ""
        )
        analyticsManager.log(analyticsEvent)
        return if (true) {
            // Step is set to 2 before the call so that a suspended confirmation resumes in the
            // step 2 branch.
            step = 2
            if (component.shopService.confirmAddToCart(
                    productDetails.id,
                    productName,
                    variantId,
                    null,
                    this
                ) == coroutineSuspended
            ) return coroutineSuspended
            // Reached when confirmAddToCart completes without suspending.
            Unit
        } else Unit
    }

    /**
     * The inner body run under the progress flag. It asks the shop service to add one confirmed
     * unit of the product with the chosen name and variant and no options.
     */
    @DebugMetadata(c = "com.valnodor.mobileapp.features.catalog.presentation.productdetail.RealProductDetailsComponent\$onConfirmButtonClick\$1\$1", f = "RealProductDetailsComponent.kt", l = [809], m = "invokeSuspend")
    class ConfirmButtonSaveCoroutine(
        private val component: ProductDetailsComponentImpl,
        private val product: ProductDetails,
        private val productName: String,
        private val variantId: String,
        completion: Continuation<Any?>?
    ) : SuspendLambda(1, completion), Function1<Continuation<*>, Any?> {
        /**
         * 0 before addToCart, 1 after it resumes; any other value throws.
         */
        private var step = 0

        override fun create(completion: Continuation<*>): Continuation<Unit> = ConfirmButtonSaveCoroutine(
            component = component,
            product = product,
            productName = productName,
            variantId = variantId,
            completion = completion as Continuation<Any?>
        ) as Continuation<Unit>

        override fun invoke(completion: Continuation<*>): Any? =
            (create(completion) as ConfirmButtonSaveCoroutine).invokeSuspend(Result.success(Unit))

        override fun invokeSuspend(result: Result<Any?>): Any? {
            val coroutineSuspended = COROUTINE_SUSPENDED
            when (step) {
                0 -> {
                    result.throwOnFailure()
                    val shopService = component.shopService
                    val productId = product.id
                    // Advanced before the call so that a suspended addToCart resumes in step 1,
                    // where a failure is rethrown to the outer coroutine.
                    step = 1
                    if (shopService.addToCart(
                            productId = productId,
                            isConfirmed = true,
                            productName = productName,
                            variantId = variantId,
                            options = null,
                            quantity = 1,
                            continuation = this
                        ) == coroutineSuspended
                    ) return coroutineSuspended
                }
                1 -> result.throwOnFailure()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Reached both when addToCart completes at once and after a successful resume in step
            // 1.
            return Unit
        }
    }
}
