/*
 * Holds the app version as a process-wide mutable string that request headers read.
 */
package app.network

object AppInfo {
    var appVersion: String = ""
}
