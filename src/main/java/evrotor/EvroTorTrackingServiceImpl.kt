/*
 * Reports shopper actions (add to cart, offer views, category views, orders, searches and customer
 * profiles) to an external tracking API through EvroTorApi. Each public method launches a
 * coroutine on the shared app scope with errorHandler. Inside it, the method reads the device id
 * and the stored user's phone, turns them into a user link with createUserLink, and sends one
 * request with PARTNER_ID, SHOP_ID and a fresh ISO timestamp. The class keeps no mutable state, so
 * the methods can be called in any order.
 */
package evrotor

import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.format.currentIsoTimestamp
import app.network.ApiBaseUrl
import app.userinfo.UserStorage
import catalog2.OfferId
import catalog2.UserProfile
import kotlinx.coroutines.CoroutineScope
import veltanix.EvroTorTracker
import veltanix.EvroTorTrackingOrderItem

/**
 * These two ids are the first two arguments of every API call below, so changing them affects
 * every request this class sends.
 */
private const val PARTNER_ID = "YOUR_RETAIL_ROCKET_PARTNER_ID"
private const val SHOP_ID = "YOUR_RETAIL_ROCKET_SHOP_ID"

/**
 * Holds no fields besides its constructor dependencies, and every tracking method follows the same
 * launch, look up, link and send sequence.
 */
internal class EvroTorTrackingServiceImpl(
    private val appCoroutineScope: CoroutineScope,
    private val errorHandler: ErrorHandler,
    private val userStorage: UserStorage,
    private val deviceInfoService: DeviceIdSource,
    private val evroTorUserTrackingApi: EvroTorApi
) : EvroTorTracker {

    // Logged-in users are linked by phone, anonymous ones by device id
    private fun createUserLink(deviceId: String, phone: String?) =
        if (phone == null) {
            // For example, a null phone and device id "abc" give a link of type unauthorized_id
            // with value abc, shared by every request from that device.
            EvroTorLink(
                type = "unauthorized_id",
                value = deviceId
            )
        } else {
            EvroTorLink(
                type = "phone",
                value = phone
            )
        }

    override fun trackAddToCart(productId: Long) {
        // The caller returns at once, and the lookups below run later inside the coroutine. So the
        // link reflects the login state when the request is sent, not when this method was called.
        appCoroutineScope.safeLaunch(errorHandler) {
            val deviceId = deviceInfoService.getDeviceId().value
            // With no stored user info this yields null, so createUserLink falls back to the
            // device id.
            val phone = userStorage.getUserInfo()?.phone
            evroTorUserTrackingApi.addToBasket(
                PARTNER_ID,
                SHOP_ID,
                AddToBasketRequest(
                    link = createUserLink(deviceId, phone?.value),
                    productId = productId,
                    timestamp = currentIsoTimestamp()
                )
            )
        }
    }

    override fun trackOffer(productId: Long, offerIds: List<OfferId>) {
        appCoroutineScope.safeLaunch(errorHandler) {
            val deviceId = deviceInfoService.getDeviceId().value
            val phone = userStorage.getUserInfo()?.phone
            // Offer ids are unwrapped to their raw values in list order, and an empty list is sent
            // as an empty list.
            evroTorUserTrackingApi.groupView(
                PARTNER_ID,
                SHOP_ID,
                EvroTorTrackingOfferRequest(
                    link = createUserLink(deviceId, phone?.value),
                    productId = productId,
                    offerIds = offerIds.map { it.value },
                    timestamp = currentIsoTimestamp()
                )
            )
        }
    }

    override fun trackCategory(categoryPath: String) {
        appCoroutineScope.safeLaunch(errorHandler) {
            val deviceId = deviceInfoService.getDeviceId().value
            val phone = userStorage.getUserInfo()?.phone
            // The category path is passed exactly as the caller gave it, with no trimming or
            // splitting.
            evroTorUserTrackingApi.categoryViewByPath(
                PARTNER_ID,
                SHOP_ID,
                CategoryViewRequest(
                    link = createUserLink(deviceId, phone?.value),
                    path = categoryPath,
                    timestamp = currentIsoTimestamp()
                )
            )
        }
    }

    override fun trackTransaction(orderId: String, orderItems: List<EvroTorTrackingOrderItem>) {
        appCoroutineScope.safeLaunch(errorHandler) {
            val deviceId = deviceInfoService.getDeviceId().value
            val phone = userStorage.getUserInfo()?.phone
            evroTorUserTrackingApi.sendOrder(
                PARTNER_ID,
                SHOP_ID,
                EvroTorTrackingTransactionRequest(
                    link = createUserLink(deviceId, phone?.value),
                    orderItems = orderItems.map {
                        // Builds one request field per order item, in list order. Quantity is
                        // passed as is, and for the price only amount.integer is sent.
                        EvroTorTrackingOrderRequestField(
                            quantity = it.quantity,
                            price = it.price.amount.integer,
                            productId = it.productId.value
                        )
                    },
                    orderId = orderId,
                    timestamp = currentIsoTimestamp()
                )
            )
        }
    }

    override fun trackSearching(searchPhrase: String) {
        appCoroutineScope.safeLaunch(errorHandler) {
            val deviceId = deviceInfoService.getDeviceId().value
            val phone = userStorage.getUserInfo()?.phone
            // The search phrase is sent unchanged, empty or not.
            evroTorUserTrackingApi.search(
                PARTNER_ID, SHOP_ID,
                EvroTorTrackingSearchRequest(
                    link = createUserLink(deviceId, phone?.value),
                    searchPhrase = searchPhrase,
                    timestamp = currentIsoTimestamp()
                )
            )
        }
    }

    override fun trackCustomer(
        userProfile: UserProfile,
        isAgreedToReceiveMarketingMail: Boolean
    ) {
        // customerId and phone come from the profile passed in, while the link uses the phone in
        // stored user info. The two can differ if the profile has not been stored yet.
        appCoroutineScope.safeLaunch(errorHandler) {
            val deviceId = deviceInfoService.getDeviceId().value
            val phone = userStorage.getUserInfo()?.phone
            // customData always starts with RegistrationInApp=Yes and gains one entry per non-null
            // profile field. For example, a profile with only firstName Ann gives
            // {RegistrationInApp=Yes, firstName=Ann}. Gender is sent by its name and birthday by
            // toString.
            val customData = mutableMapOf("RegistrationInApp" to "Yes").apply {
                userProfile.firstName?.let { this["firstName"] = it.value }
                userProfile.lastName?.let { this["lastName"] = it.value }
                userProfile.middleName?.let { this["middleName"] = it.value }
                userProfile.gender?.let { this["gender"] = it.name }
                userProfile.birthDate?.let { this["birthday"] = it.toString() }
            }
            // setCustomer goes through the generic URL call, so its host and API version are fixed
            // here, apart from the typed endpoints; the base-URL setting redirects it like them.
            evroTorUserTrackingApi.getByUrl(
                ApiBaseUrl.resolve("https://apptracking.evrotor.net/2.0/setCustomer"),
                PARTNER_ID,
                SHOP_ID,
                EvroTorTrackingSetCustomerRequest(
                    customerId = userProfile.phone.value,
                    link = createUserLink(deviceId, phone?.value),
                    email = userProfile.email?.value,
                    phone = userProfile.phone.value,
                    softLinks = userProfile.norviTec?.let {
                        // softLinks is null when the profile has no norviTec. Otherwise its single
                        // entry holds the card id converted to a string.
                        mapOf(
                            "cardId" to it.cardId.value.toString(),
                        )
                    },
                    customData = customData.ifEmpty {
                        null
                    },
                    isAgreedToReceiveMarketingMail = isAgreedToReceiveMarketingMail,
                    timestamp = currentIsoTimestamp()
                )
            )
        }
    }
}
