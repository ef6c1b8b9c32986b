/*
 * Koin definition that resolves the debug-mode provider and ContentApi from the scope. It passes
 * them in that order to CityGeoCoordinateRepositoryImpl, and Koin throws if either is
 * unregistered.
 */
package catalog.di

import app.content.ContentApi
import app.geo.CityGeoCoordinateRepositoryImpl
import catalog2.DebugModeStatusProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CityGeoCoordinateRepositoryDefinition: Scope.(ParametersHolder) -> CityGeoCoordinateRepositoryImpl =
    {
        val debugMode = get<DebugModeStatusProvider>()
        val contentApi = get<ContentApi>()
        CityGeoCoordinateRepositoryImpl(
            debugMode,
            contentApi,
        )
    }
