// Stand-in for the CRM SDK's in-app message config (cloud.mindbox:mobile-sdk, `config.ActionSource`
// in the tree's in-app action classes; not in the tree, not served by Maven Central): the kinds of
// action a message's button carries, a link or the push permission.
package app.inapp.config

interface ActionSource {
    interface Node {
        sealed interface Kind {
            class Url(val url: String, val payload: String) : Kind
            class Push(val payload: String) : Kind
        }
    }
}
