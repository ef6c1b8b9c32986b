/*
 * Callbacks a club web page uses to route and share links.
 */
package app.profile.club

interface LinkActions {

    fun handleLink(url: String): Boolean

    fun shareLink(url: String)

}
