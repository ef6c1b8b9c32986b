/*
 * Builds a NotificationPermissionChecker from the Context and PermissionService resolved from
 * Koin, passed positionally in that order. Resolution throws if either is not registered.
 */
package app.di8

import android.content.Context
import org.koin.core.scope.Scope
import app.notification.permission.NotificationPermissionChecker
import org.koin.core.parameter.ParametersHolder
import app.permissions.PermissionService

internal object NotificationPermissionCheckerFactory : (Scope, ParametersHolder) -> NotificationPermissionChecker {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationPermissionChecker =
        NotificationPermissionChecker(scope.get<Context>(), scope.get<PermissionService>())
}
