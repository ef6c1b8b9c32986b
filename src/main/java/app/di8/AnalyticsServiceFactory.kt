package app.di8

import analytics3.AnalyticsServiceImpl
import android.content.Context
import container.ComponentHost
import kotlinx.coroutines.CoroutineScope
import parameters.ParametersHolder
import app.analytics3.AnalyticsTracker
import app.analytics3.AppMetricaTracker
import app.analytics3.AppsFlyerTracker
import app.analytics3.FirebaseTracker
import app.userinfo.UserStorage

internal object AnalyticsServiceFactory : (ComponentHost, ParametersHolder) -> AnalyticsServiceImpl {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): AnalyticsServiceImpl {
        // The trackers are built fresh on every call, not resolved from the host.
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
