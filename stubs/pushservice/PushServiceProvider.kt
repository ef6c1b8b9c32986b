// Stand-in for the CRM SDK's push service (cloud.mindbox:mobile-sdk, named `pushservice` in the
// tree; not served by Maven Central): names the push service the CRM takes tokens from.
package pushservice

class PushServiceProvider private constructor(val serviceName: String) {
    companion object {
        /** Firebase Cloud Messaging. */
        val instance = PushServiceProvider("FCM")
    }
}
