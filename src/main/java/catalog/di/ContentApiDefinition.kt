/*
 * Koin definition that builds the ContentApi by passing its interface class to the registered
 * ApiServiceFactory's createService.
 */
package catalog.di

import app.content.ContentApi
import app.network.ApiServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContentApiDefinition: Scope.(ParametersHolder) -> ContentApi =
    {
        val apiServiceFactory = get<ApiServiceFactory>()
        val service = apiServiceFactory.createService(ContentApi::class.java)
        service
    }
