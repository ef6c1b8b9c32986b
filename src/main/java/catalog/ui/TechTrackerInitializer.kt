/*
 * Builds the TechTracker for Koin. It reads session and user data from UserStorage, sets the
 * tracker's shared settings and returns it.
 */
package catalog.ui

import android.util.Log
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.userinfo.UserStorage
import tracker.TechTracker
import techtracker.TechTrackerOptions

internal class TechTrackerInitializer(
    private val bundleId: String,
) : (Scope, ParametersHolder) -> TechTracker {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): TechTracker {
        val userStorage = scope.get<UserStorage>()

        // runBlocking holds the calling thread until the stored session ID has been read.
        val config = TechTrackerOptions(
            bundleId = bundleId,
            sessionId = runBlocking { userStorage.getSessionId() },
        )
        val techTracker = TechTracker
        try {
            TechTracker.options = config
            TechTracker.debugMode = true
        } catch (e: Exception) {
            Log.e("TechTracker", "[ERROR] Unable to initialize TechTracker", e)
        }
        // The user ID is the phone number's hashCode as text, or null when no user info or no
        // phone is stored.
        TechTracker.userId = runBlocking { userStorage.getUserInfo() }?.phone?.hashCode()?.toString()
        return techTracker
    }
}
