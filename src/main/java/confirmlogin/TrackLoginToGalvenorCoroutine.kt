/*
 * Reports a login to the Galvenor service as a tracked operation that carries the customer's
 * profile, subscription flags and current city. It first waits for the component's profile state.
 * It then builds a CustomerRequest from that profile, wraps it in an OperationBodyRequest and
 * OperationRequest, and hands it to component.galvenorService. No operation is sent unless the
 * profile is a full profile.
 */
package confirmlogin

import app.galvenor.ModelMappers
import app.galvenor.OperationRequest
import app.model.CustomerRequest
import app.model.OperationBodyRequest
import catalog2.Subscription
import catalog2.Profile
import subscriptions.UpdateSubscriptionsUseCase
import cloud.galvenor.mobile_sdk.models.operation.CustomFields

class TrackLoginToGalvenorCoroutine internal constructor(
    private val component: RealConfirmLoginComponent,
    private val updateUseCase: UpdateSubscriptionsUseCase,
    private val subscription: Subscription,
) {
    suspend fun trackLoginToGalvenor() {
        // Any awaited profile that is not Profile.FullProfile ends the call early, and nothing is
        // tracked.
        val profile = component.profileState
            .awaitValue(isForcibly = false) as? Profile.FullProfile ?: return

        // When isProgress is true, subscriptions are refreshed first. On success the flags report
        // push and SMS on with email off; if updateUseCase throws any exception, all three flags
        // are off. Otherwise the flags given to the constructor are copied as they are.
        val subscriptions = if (component.isProgress.value) {
            try {
                updateUseCase.execute()
                Subscription(
                    emailSubscription = false,
                    pushSubscription = true,
                    smsSubscription = true,
                )
            } catch (_: Exception) {
                Subscription(
                    emailSubscription = false,
                    pushSubscription = false,
                    smsSubscription = false,
                )
            }
        } else {
            Subscription(
                emailSubscription = subscription.emailSubscription,
                pushSubscription = subscription.pushSubscription,
                smsSubscription = subscription.smsSubscription,
            )
        }

        // The city is read from the repository's current value at this moment, not awaited.
        val city = component.cityRepository.currentCity().value
        val userProfile = profile.userProfile
        val dateOfBirth = userProfile.birthDate?.let { ModelMappers.toOperationTimestamp(it) }
        val gender = userProfile.gender?.let { ModelMappers.toGender(gender = it) }
        val name = userProfile.firstName
        val surname = userProfile.lastName
        val middleName = userProfile.middleName
        val userEmail = userProfile.email
        // The city name travels as a custom field under the key "city".
        val customFields = CustomFields(
            "city" to city.name,
        )
        val userPhone = userProfile.phone
        val customerRequest = CustomerRequest(
            birthDate = dateOfBirth,
            sex = gender,
            lastName = surname,
            firstName = name,
            middleName = middleName,
            email = userEmail,
            mobilePhone = userPhone,
            subscriptions = ModelMappers.toChannelSubscriptions(subscriptions),
            customFields = customFields,
        )
        val operationBodyRequest = OperationBodyRequest(customer = customerRequest)
        // The operation name follows isCaptchaEnabled: the authorization operation when it is
        // enabled, customer registration otherwise.
        val operationSystemName = if (component.isCaptchaEnabled) {
            "app.authorization"
        } else {
            "app.customerRegistration"
        }
        component.galvenorService.trackOperation(
            operationRequest = OperationRequest(
                operationSystemName = operationSystemName,
                operationBody = operationBodyRequest,
            )
        )
    }
}
