// Stand-in for the CRM SDK's customer request models (cloud.mindbox:mobile-sdk, named
// cloud.galvenor.mobile_sdk in the tree; not served by Maven Central).
package cloud.galvenor.mobile_sdk.models.operation.request

enum class ChannelRequest { SMS, EMAIL, MOBILEPUSH }

data class SubscriptionRequest(val isSubscribed: Boolean?, val pointOfContact: ChannelRequest?)

data class ClientRequest(
    val authenticationTicket: String? = null,
    val subscriptions: List<SubscriptionRequest>? = null,
)
