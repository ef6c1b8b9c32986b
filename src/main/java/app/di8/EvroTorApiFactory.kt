package app.di8

import container.ComponentHost
import app.network.ApiServiceFactory
import parameters.ParametersHolder
import evrotor.EvroTorApi

internal object EvroTorApiFactory : (ComponentHost, ParametersHolder) -> EvroTorApi {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): EvroTorApi {
        val apiServiceFactory = scope.get<ApiServiceFactory>()
        // Uses the evroTorTrackingRetrofit client, so this API takes that client's base URL
        // and settings.
        return apiServiceFactory.evroTorTrackingRetrofit.create(EvroTorApi::class.java)
    }
}
