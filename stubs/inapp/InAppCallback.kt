// Stand-in for the CRM SDK's in-app callback (cloud.mindbox:mobile-sdk, in-app part named `inapp`
// in the tree; not served by Maven Central): told when an in-app message is clicked or closed.
package inapp

interface InAppCallback {
    fun onInAppEvent(id: String, redirectUrl: String, payload: String) {}

    fun onInAppClosed(id: String) {}
}

typealias InAppEventListener = InAppCallback
