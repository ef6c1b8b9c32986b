/*
 * Creates a CrashlyticsServiceImpl with no dependencies, and the parameters holder goes unused.
 */
package app.di8

import org.koin.core.scope.Scope
import app.crashlytics.CrashlyticsServiceImpl
import org.koin.core.parameter.ParametersHolder

internal object CrashlyticsServiceFactory : (Scope, ParametersHolder) -> CrashlyticsServiceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): CrashlyticsServiceImpl =
        CrashlyticsServiceImpl()
}
