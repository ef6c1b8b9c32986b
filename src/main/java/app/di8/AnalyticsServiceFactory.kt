/*
 * Builds the analytics service from three trackers. The Firebase and AppsFlyer trackers take the
 * Context from the Koin scope, and AppMetrica takes nothing. The trackers become the delegates,
 * passed along with the user storage and the app coroutine scope, which are also resolved from the
 * scope.
 */
package app.di8

import analytics3.AnalyticsServiceImpl
import android.content.Context
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import app.analytics3.AnalyticsTracker
import app.analytics3.AppMetricaTracker
import app.analytics3.AppsFlyerTracker
import app.analytics3.FirebaseTracker
import app.userinfo.UserStorage

internal object AnalyticsServiceFactory : (Scope, ParametersHolder) -> AnalyticsServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsServiceImpl {
        // Context is resolved once for each tracker that needs it, and each get throws if no
        // Context definition is registered.
        val firebaseTracker = FirebaseTracker(scope.get<Context>())
        val appMetricaTracker = AppMetricaTracker()
        val appsFlyerTracker = AppsFlyerTracker(scope.get<Context>())
        // The type argument widens the set to AnalyticsTracker; the set keeps listing order and
        // drops equal duplicates.
        val trackers = linkedSetOf<AnalyticsTracker>(firebaseTracker, appMetricaTracker, appsFlyerTracker)

        return AnalyticsServiceImpl(
            delegates = trackers,
            userStorage = scope.get<UserStorage>(),
            appCoroutineScope = scope.get<CoroutineScope>(),
        )
    }
}
