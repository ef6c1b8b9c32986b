package app.di8

import org.koin.core.scope.Scope
import app.network.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import evrotor.EvroTorApi

internal object EvroTorApiFactory : (Scope, ParametersHolder) -> EvroTorApi {
    override fun invoke(scope: Scope, params: ParametersHolder): EvroTorApi {
        val apiServiceFactory = scope.get<ApiServiceFactory>()
        // Uses the evroTorTrackingRetrofit client, so this API takes that client's base URL
        // and settings.
        return apiServiceFactory.evroTorTrackingRetrofit.create(EvroTorApi::class.java)
    }
}
