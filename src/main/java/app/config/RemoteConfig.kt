package app.config

import com.google.firebase.FirebaseOptions

/**
 * The Firebase project the app starts with; its id also names the app in the resources. The values
 * are placeholders for the project's own, in the forms Firebase checks (an API key is "A" and 38
 * more letters, digits, '_' or '-').
 */
object RemoteConfig {
    fun loadOptions(): FirebaseOptions = FirebaseOptions.Builder()
        .setApplicationId("1:000000000000:android:0000000000000000")
        .setApiKey("AIzaSy000000000000000000000000000000000")
        .setProjectId("valnodor")
        .build()
}
