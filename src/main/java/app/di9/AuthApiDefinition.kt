/*
 * Supplies the AuthApi singleton from ApiServiceFactory.createPlainService, unlike LogoutApi,
 * which uses createService; parameters passed at resolution are ignored.
 */
package app.di9

import app.auth.AuthApi
import app.network.ApiServiceFactory
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthApiDefinition : Lambda<AuthApi>(2), Function2<Scope, ParametersHolder, AuthApi> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): AuthApi = p1.get<ApiServiceFactory>().createPlainService(AuthApi::class.java)
}
