/*
 * Provides LogoutApi through ApiServiceFactory.createService rather than the createPlainService
 * used for AuthApi; parameters passed at resolution go unused.
 */
package app.di9

import app.auth.LogoutApi
import app.network.ApiServiceFactory
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogoutApiDefinition : Lambda<LogoutApi>(2), Function2<Scope, ParametersHolder, LogoutApi> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): LogoutApi = p1.get<ApiServiceFactory>().createService(LogoutApi::class.java)
}
