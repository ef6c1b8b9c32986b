/*
 * Stores the user's phone as a crash key, or "-" when null.
 */
package app.crashlytics

fun CrashlyticsService.setUserPhone(
    phone: String?
) = setCustomKey("UserPhone", phone ?: "-")
