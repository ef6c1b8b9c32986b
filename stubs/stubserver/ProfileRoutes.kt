/*
 * Part of the stand-in shop server (see ShopServer.kt): the customer's profile, subscriptions and
 * promo codes (profile/ProfileApi.kt), and the personal offers (app/selvivik/SelviVikApi.kt).
 */
package stubserver

import app.network.DataWrapper
import app.profile.dto.GetProfileLoyaltyResponse
import app.profile.dto.GetProfileResponse
import app.profile.dto.OperationHistoryResponse
import app.profile.dto.ProfilePromocodeResponse
import app.profile.dto.SubscriptionResponse
import app.profile.dto.UpdateProfileRequest
import app.profile.dto.UpdateSubscriptionRequest
import kotlinx.serialization.builtins.ListSerializer
import selvivik.dto.ActivatePersonalOfferRequest
import selvivik.dto.PersonalOfferResponse

object ProfileRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        server.route("GET", "api/v1/customers/profile") { call ->
            val p = call.state.profile(call.phone)
            Reply.ok(
                DataWrapper.serializer(GetProfileResponse.serializer()),
                DataWrapper(GetProfileResponse(p.phone, p.gender, p.email, p.firstName, p.lastName, p.middleName, p.birthday)),
            )
        }
        server.route("POST", "api/v1/customers/profile:update") { call ->
            val p = call.state.profile(call.phone)
            val request = call.body(UpdateProfileRequest.serializer())
            if (request.email != null && !request.email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                throw ShopError(400, "Некорректный адрес электронной почты")
            }
            p.email = request.email
            p.gender = request.gender
            p.firstName = request.firstName
            p.lastName = request.lastName
            p.middleName = request.middleName
            p.birthday = request.birthday
            Reply.empty()
        }
        server.route("GET", "api/v1/customers/profile-loyalty") { call ->
            // The card is numbered by the phone; each order placed earns 5% of its price in points,
            // and the history lists them, newest first. The status follows the total spent: gold
            // from 25 000, platinum from 100 000. The status counts this calendar year's purchases:
            // it took effect on January 1st and holds until December 31st.
            val p = call.state.profile(call.phone)
            val orders = call.state.orders(p.phone)
            val history = orders.map { OperationHistoryResponse(it.number, it.createdAt, null, it.price / 20, 0) }
            val spent = orders.sumOf { it.price }
            val year = java.time.LocalDate.now().year
            val segment = when {
                spent >= 100000 -> "platinum"
                spent >= 25000 -> "gold"
                else -> "black"
            }
            Reply.ok(
                DataWrapper.serializer(GetProfileLoyaltyResponse.serializer()),
                DataWrapper(
                    GetProfileLoyaltyResponse(
                        cardNumber = p.phone, points = history.sumOf { it.pointsDelta ?: 0 }, pointsExpirableRemain = 0,
                        pointsExpireDate = null, remainToGold = maxOf(0, 25000 - spent), statusChangeDate = "$year-01-01",
                        statusBalance = spent, statusType = null, remainToPlatinum = maxOf(0, 100000 - spent),
                        segmentExpireDate = "$year-12-31", segment = segment, history = history,
                    )
                ),
            )
        }
        server.route("GET", "api/v1/customers/subscriptions") { call ->
            val p = call.state.profile(call.phone)
            Reply.ok(
                DataWrapper.serializer(SubscriptionResponse.serializer()),
                DataWrapper(SubscriptionResponse(p.emailSubscription, p.smsSubscription, p.pushSubscription)),
            )
        }
        server.route("POST", "api/v1/customers/subscriptions:update") { call ->
            val p = call.state.profile(call.phone)
            val request = call.body(UpdateSubscriptionRequest.serializer())
            p.emailSubscription = request.emailSubscription
            p.smsSubscription = request.smsSubscription
            p.pushSubscription = request.pushSubscription
            Reply.empty()
        }
        server.route("POST", "api/v1/get-promocodes") { call ->
            call.state.profile(call.phone)
            val codes = call.state.data.promoCodes.map {
                ProfilePromocodeResponse(
                    number = it.code,
                    createDate = null,
                    dtEnd = null,
                    purpose = it.brand?.let { brand -> call.state.brand(brand)?.name },
                    description = "Скидка ${it.percent}%",
                    isMass = true,
                )
            }
            Reply.ok(DataWrapper.serializer(ListSerializer(ProfilePromocodeResponse.serializer())), DataWrapper(codes))
        }
        // One offer per promo code, activated by its tag, with the action's page. A brand's code is
        // a redirect offer (activating it also opens its page), the others discounts. An activated
        // offer comes back without its tag and its activation button, so it is no longer offered for
        // activation: a discount without its page too (the sheet offers its button for any offer with
        // a page), a redirect offer with a button to its page.
        server.route("POST", "api/v1/catalog/marketing-actions:list") { call ->
            val p = call.state.profile(call.phone)
            val offers = call.state.data.promoCodes.map {
                val tag = "offer-${it.code.lowercase()}"
                val activated = tag in p.userTags
                val redirect = it.brand != null
                PersonalOfferResponse(
                    id = it.code, dateTo = null, image = "https://store.example/offers/${it.code}.webp",
                    body = "Скидка ${it.percent}% по промокоду ${it.code}", description = null,
                    button = if (!activated) "Активировать" else if (redirect) "Перейти" else null, header = "Скидка ${it.percent}%",
                    path = "https://shop.example/actions/${it.code.lowercase()}/".takeUnless { activated && !redirect },
                    tag = tag.takeUnless { activated }, type = if (redirect) "Redirect" else "Discount",
                )
            }
            Reply.ok(DataWrapper.serializer(ListSerializer(PersonalOfferResponse.serializer())), DataWrapper(offers))
        }
        server.route("POST", "api/v1/catalog/user-tags:add") { call ->
            val p = call.state.profile(call.phone)
            p.userTags += call.body(ActivatePersonalOfferRequest.serializer()).tags
            Reply.empty()
        }
}
}
