package app.di8

import container.ComponentHost
import app.crashlytics.CrashlyticsServiceImpl
import parameters.ParametersHolder

/**
 * No dependencies; each call builds a new instance and ignores params.
 */
internal object CrashlyticsServiceFactory : (ComponentHost, ParametersHolder) -> CrashlyticsServiceImpl {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): CrashlyticsServiceImpl =
        CrashlyticsServiceImpl()
}
