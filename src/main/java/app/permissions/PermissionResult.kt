/*
 * Outcome of one permission request: granted, or denied with two flags.
 */
package app.permissions

sealed class PermissionResult {
    object Granted : PermissionResult()
    class Denied(val permanentlyDenied: Boolean, val fastDenial: Boolean) : PermissionResult()
}
