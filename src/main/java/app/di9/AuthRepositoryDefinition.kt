/*
 * Builds AuthRepositoryImpl from eight dependencies resolved in the current Koin scope, in
 * constructor order: token store, replica client, auth and logout APIs, user storage, device id
 * source, crash reporting and basket API. Parameters passed at resolution are unused.
 */
package app.di9

import app.auth.AuthApi
import app.auth.AuthRepositoryImpl
import app.auth.AuthTokenStore
import app.auth.LogoutApi
import app.cart2.BasketApi
import app.crashlytics.CrashlyticsService
import app.device.DeviceIdSource
import app.userinfo.UserStorage
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import replica.ReplicaClient

internal object AuthRepositoryDefinition : Lambda<AuthRepositoryImpl>(2), Function2<Scope, ParametersHolder, AuthRepositoryImpl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): AuthRepositoryImpl = AuthRepositoryImpl(p1.get(AuthTokenStore::class), p1.get(ReplicaClient::class), p1.get(AuthApi::class), p1.get(LogoutApi::class), p1.get(UserStorage::class), p1.get(DeviceIdSource::class), p1.get(CrashlyticsService::class), p1.get(BasketApi::class))
}
