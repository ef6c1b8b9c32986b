/*
 * Forwards each CrashlyticsService call straight to Firebase Crashlytics; log reaches it through
 * FirebaseCrashlytics.getInstance(), while the other two calls use the Firebase.crashlytics
 * extension property.
 */
package app.crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics

class CrashlyticsServiceImpl : CrashlyticsService {
    override fun setCustomKey(key: String, value: String) {
        Firebase.crashlytics.setCustomKey(key, value)
    }

    override fun recordException(exception: Exception) {
        Firebase.crashlytics.recordException(exception)
    }

    override fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
