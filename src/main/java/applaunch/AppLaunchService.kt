package applaunch

import android.content.Context

/**
 * Tells whether this process runs the app's first launch on the device: the first call to
 * onAppLaunched records the launch, and isFirstLaunch keeps its answer for the whole process.
 */
class AppLaunchService(context: Context) {
    private val preferences = context.getSharedPreferences("app_launch", Context.MODE_PRIVATE)
    private var firstLaunch: Boolean? = null

    @Synchronized
    fun onAppLaunched() {
        if (firstLaunch != null) return
        firstLaunch = !preferences.getBoolean(LAUNCHED_KEY, false)
        preferences.edit().putBoolean(LAUNCHED_KEY, true).apply()
    }

    @Synchronized
    fun isFirstLaunch(): Boolean = firstLaunch ?: !preferences.getBoolean(LAUNCHED_KEY, false)

    private companion object {
        const val LAUNCHED_KEY = "launched"
    }
}
