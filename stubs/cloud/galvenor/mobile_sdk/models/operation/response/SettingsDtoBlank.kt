// Stand-in for the CRM SDK's settings response (cloud.mindbox:mobile-sdk, named
// cloud.galvenor.mobile_sdk in the tree; not served by Maven Central).
package cloud.galvenor.mobile_sdk.models.operation.response

import cloud.galvenor.mobile_sdk.models.TimeSpan

data class SettingsDtoBlank(val slidingExpiration: SlidingExpirationDtoBlank?) {
    data class SlidingExpirationDtoBlank(val config: TimeSpan?, val pushTokenKeepalive: TimeSpan?)
}
