package app.config

import com.google.firebase.FirebaseOptions

/**
 * The Firebase project the app starts with; its id also names the app in the resources. The values
 * are placeholders for the project's own.
 */
object RemoteConfig {
    fun loadOptions(): FirebaseOptions = FirebaseOptions.Builder()
        .setApplicationId("1:000000000000:android:0000000000000000")
        .setApiKey("YOUR_FIREBASE_API_KEY")
        .setProjectId("valnodor")
        .build()
}
